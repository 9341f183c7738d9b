/*
 * Hooks the Wandoujia game SDK into the host activity's lifecycle. The first onResume fetches the
 * shared API object from XMApplication, initialises it with the activity, and registers an account
 * listener that forwards logouts to XMUserManagerImpl. Every resume and pause is then passed on to
 * the SDK.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.callback.WandouAccountListener;

public class XMActivityStubImpl extends XMStatActivityStub {
	
	private WandouGamesApi wandouGamesApi;
	/**
	 * Per-instance flag, so initialisation and listener registration happen once per stub object.
	 */
	private boolean isFirstIn = true;
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		if (isFirstIn){
			isFirstIn = false;
			Log.i("XM", "Wandoujia init start");
			wandouGamesApi = XMApplication.getWandouGamesApi();
			wandouGamesApi.init(activity);
			Log.i("XM", "Wandoujia init end ,wandouGamesApi = "+wandouGamesApi);
			wandouGamesApi.addWandouAccountListener(new WandouAccountListener(){

				@Override
				public void onLogoutSuccess() {
					Log.i("XM", "onLogoutSuccess");
					XMUserManagerImpl.getInstance().onSDKLogout();
				}

				@Override
				public void onLoginSuccess() {
					Log.i("XM", "onLoginSuccess");
				}

				@Override
				public void onLoginFailed(int code, String message) {
					Log.i("XM", "onLoginFailed");
				}
				
			});
		}
		wandouGamesApi.onResume(activity);
	}
	
	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		// The API object is assigned only in onResume, so a pause before the first resume would
		// hit a null field.
		wandouGamesApi.onPause(activity);
	}

	
}
