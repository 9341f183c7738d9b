/*
 * Reads values from the application's manifest meta-data. The product code and channel label are
 * two fixed keys looked up through the general reader.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torberio.game.proxy.util.LogUtils;

public class XMUtils {

	/** The application's meta-data value as text (an integer as its decimal digits), null where absent. */
	public static String getManifestMeta(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all, which is treated
			// like a missing key.
			Object value = info.metaData == null ? null : info.metaData.get(name);
			// String.valueOf turns an integer such as 0x01010A into "65802" and leaves strings as
			// they are.
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e("no package info for " + context.getPackageName());
			return null;
		}
	}

	public static String getProductCode(Context context) {
		return getManifestMeta(context, "XMGAME_PRODUCT_CODE");
	}

	public static String getChannelLabel(Context context) {
		return getManifestMeta(context, "XMGAME_CHANNEL_LABEL");
	}
}
