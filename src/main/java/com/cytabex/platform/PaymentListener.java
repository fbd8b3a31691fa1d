package com.cytabex.platform;

/**
 * The answer to one pay: payType is the channel that handled it.
 */
public interface PaymentListener {
	public void payNotify(boolean success, String orderId, int itemSellId, int payType);
}
