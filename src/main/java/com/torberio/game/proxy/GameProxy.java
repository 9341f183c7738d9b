/*
 * Routes the game's calls to the channel SDK. init, login, logout, pay, setExtData and exit first
 * report their name through SDKStutasUtil, then act. Login and logout go to the XMUserManagerImpl
 * singleton, and pay goes to the WandouGamesApi held by XMApplication. Lifecycle callbacks are
 * only forwarded to an XMActivityStubImpl. Results reach the game through the callbacks it passes
 * in. The user listener lives in XMUserManagerImpl and is cleared by onDestroy, so it must be set
 * again for a later activity.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

import com.torberio.game.proxy.exit.LJExitCallback;
import com.torberio.game.proxy.init.XMInitCallback;
import com.torberio.game.proxy.pay.XMPayParams;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

/** What the game calls, handed to the channel (Wandoujia); each interface call is reported to the statistics. */
public class GameProxy {
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still share one
	 * object.
	 */
	private static GameProxy instance;
	/**
	 * Declared as XMStatActivityStub but built as XMActivityStubImpl; every lifecycle method below
	 * only forwards to it.
	 */
	private final XMStatActivityStub activityStub = new XMActivityStubImpl();

	public static synchronized GameProxy getInstance() {
		if (instance == null) {
			instance = new GameProxy();
		}
		return instance;
	}

	/**
	 * Nothing is asked of the channel here: the callback runs synchronously on the caller's thread
	 * and fails only when XMGAME_PRODUCT_CODE is null or empty.
	 */
	public void init(Activity activity, XMInitCallback callback) {
		SDKStutasUtil.getInstance().sendData(activity, "init");
		String productCode = XMUtils.getProductCode(activity);
		if (productCode == null || productCode.length() == 0) {
			callback.onInitFailure("XMGAME_PRODUCT_CODE is missing from the manifest's meta-data");
		} else {
			callback.onInitSuccess();
		}
	}

	public void onCreate(Activity activity) {
		activityStub.onCreate(activity);
	}

	public void onResume(Activity activity) {
		activityStub.onResume(activity);
	}

	public void onPause(Activity activity) {
		activityStub.onPause(activity);
	}

	public void onStop(Activity activity) {
		activityStub.onStop(activity);
	}

	/** Also lets go of the user listener, which holds the activity. */
	public void onDestroy(Activity activity) {
		activityStub.onDestroy(activity);
		XMUserManagerImpl.getInstance().setUserListener(null);
	}

	public void onRestart(Activity activity) {
		activityStub.onRestart(activity);
	}

	public void onNewIntent(Intent intent) {
		activityStub.onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		activityStub.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void applicationDestroy(Activity activity) {
		activityStub.applicationDestroy(activity);
	}

	/**
	 * The activity is not used; the listener is stored process-wide, not per activity.
	 */
	public void setUserListener(Activity activity, XMUserListener listener) {
		XMUserManagerImpl.getInstance().setUserListener(listener);
	}

	public void login(Activity activity, Object customParams) {
		SDKStutasUtil.getInstance().sendData(activity, "login");
		XMUserManagerImpl.getInstance().login(activity, customParams);
	}

	public void logout(Activity activity, Object customParams) {
		SDKStutasUtil.getInstance().sendData(activity, "logout");
		XMUserManagerImpl.getInstance().logout(customParams);
	}

	/**
	 * callback is final so the anonymous PayListener can capture it; each channel outcome is
	 * passed straight through unchanged.
	 */
	public void pay(Activity activity, XMPayParams params, final PayCallBack callback) {
		SDKStutasUtil.getInstance().sendData(activity, "pay");
		// Fields are passed in the channel's order: item name, count, amount, charge point, custom
		// param, callback URL.
		XMApplication.getWandouGamesApi().pay(params.getItemName(), params.getCount(), params.getAmount(),
				params.getChargePointName(), params.getCustomParam(), params.getCallbackUrl(),
				new WandouGamesApi.PayListener() {
					@Override
					public void onPaySuccess(String orderId) {
						callback.onSuccess(orderId);
					}

					@Override
					public void onPayFail(String reason) {
						callback.onFail(reason);
					}
				});
	}

	/**
	 * Only reported to statistics, with data as the extra value; the channel receives nothing.
	 */
	public void setExtData(Activity activity, String data) {
		SDKStutasUtil.getInstance().sendData(activity, "setExtData", data);
	}

	/** This channel has no exit screen, so the game shows its own. */
	public void exit(Activity activity, LJExitCallback callback) {
		// The report is sent before onGameExit, so the game may tear down right after the
		// callback.
		SDKStutasUtil.getInstance().sendData(activity, "exit");
		callback.onGameExit();
	}
}
