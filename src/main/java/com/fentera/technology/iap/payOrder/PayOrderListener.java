/*
 * Receives a result code, item id, pay type and order id.
 */
package com.fentera.technology.iap.payOrder;

public interface PayOrderListener {
	public void notify(int result, int iapId, int payType, String orderID);
}
