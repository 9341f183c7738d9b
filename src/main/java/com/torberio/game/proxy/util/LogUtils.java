/*
 * Writes debug, info and error lines to android.util.Log under the single tag "XM", which tests
 * read back.
 */
package com.torberio.game.proxy.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "XM";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
