/*
 * Receives the init result code from IYouPayInitReceiver, once; the code is -1 when the broadcast
 * carries none.
 */
package com.welmeto.iyoupay;

public interface IYouPayInitListener {
	public void onInitFinished(int resultCode);
}
