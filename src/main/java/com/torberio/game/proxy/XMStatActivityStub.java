/*
 * Receives the game activity's lifecycle calls and writes each one to the "XM" log through
 * LogUtils. Only onCreate also reports to statistics: a "pkgCheck" event and then the dev-engine
 * report. The other methods only log.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

import com.torberio.game.proxy.util.LogUtils;

/** The game activity's lifecycle as the channel sees it; onCreate reports the SDK's use. */
public class XMStatActivityStub {

	/**
	 * Runs once per activity creation, so each new activity sends its own pair of reports.
	 */
	public void onCreate(Activity activity) {
		LogUtils.d("onCreate " + activity.getLocalClassName());
		SDKStutasUtil.getInstance().sendData(activity, "pkgCheck");
		SDKStutasUtil.getInstance().sendDevEngine(activity);
	}

	public void onResume(Activity activity) {
		LogUtils.d("onResume " + activity.getLocalClassName());
	}

	public void onPause(Activity activity) {
		LogUtils.d("onPause " + activity.getLocalClassName());
	}

	public void onStop(Activity activity) {
		LogUtils.d("onStop " + activity.getLocalClassName());
	}

	public void onDestroy(Activity activity) {
		LogUtils.d("onDestroy " + activity.getLocalClassName());
	}

	public void onRestart(Activity activity) {
		LogUtils.d("onRestart " + activity.getLocalClassName());
	}

	public void onNewIntent(Intent intent) {
		// Logs the intent's toString, not its extras.
		LogUtils.d("onNewIntent " + intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only the request and result codes are logged; the returned data intent is left out.
		LogUtils.d("onActivityResult " + requestCode + " " + resultCode);
	}

	public void applicationDestroy(Activity activity) {
		LogUtils.d("applicationDestroy " + activity.getLocalClassName());
	}
}
