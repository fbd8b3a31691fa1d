// Stand-in for China Unicom's pay SDK: no billing service here, so a pay answers unpaid (2)
// unless a test has set the next answer.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

	public interface UnipayPayResultListener {
		public void PayResult(String payCode, int resultCode, int flag, String error);
	}

	private static final int UNPAID = 2;
	private static Utils instance;
	private int nextResult = UNPAID;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/** For tests: the result code of the next pay (1 paid). */
	public void setNextResult(int resultCode) {
		nextResult = resultCode;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		int result = nextResult;
		nextResult = UNPAID;
		Log.i("Unipay", "pay " + payCode + " -> " + result);
		listener.PayResult(payCode, result, 0, result == 1 ? "" : "unpaid");
	}
}
