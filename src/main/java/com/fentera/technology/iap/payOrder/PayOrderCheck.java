/*
 * Query hook for one pay type; delivers results through the listener.
 */
package com.fentera.technology.iap.payOrder;

public interface PayOrderCheck {
	public void check(PayOrder.Order order, PayOrderListener listener);
}
