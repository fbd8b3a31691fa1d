/*
 * Receives from IYouPayDefrayReceiver, once per pay, the result code (-1 if absent) and the cp
 * serial extra.
 */
package com.welmeto.iyoupay;

public interface IYouPayPayListener {
	public void onPayFinished(int payResult, String serial);
}
