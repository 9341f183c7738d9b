/*
 * A mutable holder for one purchase. GameProxy.pay reads all six fields and passes them to the
 * channel's pay call. Unset ints stay 0 and unset strings stay null. Nothing here checks the
 * values.
 */
package com.torberio.game.proxy.pay;

public class XMPayParams {
	private int amount;
	private String itemName;
	private int count;
	private String chargePointName;
	/**
	 * Passed to the channel as it is; tests put the game's order id here.
	 */
	private String customParam;
	private String callbackUrl;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getChargePointName() {
		return chargePointName;
	}

	public void setChargePointName(String chargePointName) {
		this.chargePointName = chargePointName;
	}

	public String getCustomParam() {
		return customParam;
	}

	public void setCustomParam(String customParam) {
		this.customParam = customParam;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
}
