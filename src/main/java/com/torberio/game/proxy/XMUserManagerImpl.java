/*
 * Bridges the game's user listener to the channel account API. A login registers a
 * WandouAccountListener that builds an XMUser on success, or passes the message on failure. Logout
 * only asks the channel. The game hears of it through onSDKLogout, which hands over the
 * customParams of the last login or logout.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.callback.WandouAccountListener;

/** Keeps the game's user listener and the customParams of the last login or logout. */
public class XMUserManagerImpl {
	private static XMUserManagerImpl instance;
	private XMUserListener userListener;
	/**
	 * Overwritten by every login and logout; only onSDKLogout reads it.
	 */
	private Object customParams;

	public static synchronized XMUserManagerImpl getInstance() {
		if (instance == null) {
			instance = new XMUserManagerImpl();
		}
		return instance;
	}

	public void setUserListener(XMUserListener userListener) {
		this.userListener = userListener;
	}

	/**
	 * Inside the listener, customParams is the captured parameter, not the field, so each login
	 * answers with its own params even if a later call changed the field.
	 */
	public void login(final Activity activity, final Object customParams) {
		this.customParams = customParams;
		final WandouGamesApi api = XMApplication.getWandouGamesApi();
		api.login(new WandouAccountListener() {
			@Override
			public void onLoginSuccess() {
				// api is read when the login succeeds; if XMApplication's instance is replaced
				// before then, this login still reads the one it started with.
				XMUser user = new XMUser(api.getNick(), api.getUid(), api.getToken(),
						XMUtils.getManifestMeta(activity, "XMGAME_CHANNEL_CODE"), XMUtils.getProductCode(activity),
						api.getUid(), XMUtils.getChannelLabel(activity));
				// With no listener set (or after GameProxy.onDestroy cleared it), results are
				// dropped silently.
				if (userListener != null) {
					userListener.onLoginSuccess(user, customParams);
				}
			}

			@Override
			public void onLoginFailed(int code, String message) {
				if (userListener != null) {
					userListener.onLoginFailed(message, customParams);
				}
			}

			// Left empty, so a logout reaches the game only through onSDKLogout.
			@Override
			public void onLogoutSuccess() {
			}
		});
	}

	/**
	 * Stored now because the channel's answer arrives later through onSDKLogout, which has no
	 * other way to get these params.
	 */
	public void logout(Object customParams) {
		this.customParams = customParams;
		XMApplication.getWandouGamesApi().logout();
	}

	/** The channel signed the player out. */
	public void onSDKLogout() {
		if (userListener != null) {
			userListener.onLogout(customParams);
		}
	}
}
