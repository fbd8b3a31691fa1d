package com.cytabex.platform;

/**
 * The answer for one order found by an order check.
 */
public interface CheckListener {
	public void checkNotify(boolean success, int itemSellId, int type, String tradeLsh);
}
