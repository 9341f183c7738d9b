/*
 * Holds the process's one WandouGamesApi, created in Application.onCreate. getWandouGamesApi
 * returns null until that runs.
 */
package com.torberio.game.proxy;

import android.app.Application;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

public class XMApplication extends Application {
	private static WandouGamesApi wandouGamesApi;

	@Override
	public void onCreate() {
		super.onCreate();
		wandouGamesApi = new WandouGamesApi();
	}

	public static WandouGamesApi getWandouGamesApi() {
		return wandouGamesApi;
	}
}
