/*
 * Told of login success or failure and of logout, each with the game's customParams.
 */
package com.torberio.game.proxy;

public interface XMUserListener {
	void onLoginSuccess(XMUser user, Object customParams);

	void onLoginFailed(String reason, Object customParams);

	void onLogout(Object customParams);
}
