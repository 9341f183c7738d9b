/*
 * Receives a payment's outcome: the channel's order id on success, its reason on failure.
 */
package com.torberio.game.proxy;

public interface PayCallBack {
	void onSuccess(String detail);

	void onFail(String detail);
}
