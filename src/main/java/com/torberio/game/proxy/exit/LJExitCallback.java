package com.torberio.game.proxy.exit;

public interface LJExitCallback {
	/** The channel has no exit screen: the game shows its own. */
	void onGameExit();

	/** The channel showed its exit screen. */
	void onChannelExit();
}
