/*
 * Told, for each GameProxy.init call, whether XMGAME_PRODUCT_CODE was found; failure carries the
 * reason text.
 */
package com.torberio.game.proxy.init;

public interface XMInitCallback {
	void onInitSuccess();

	void onInitFailure(String reason);
}
