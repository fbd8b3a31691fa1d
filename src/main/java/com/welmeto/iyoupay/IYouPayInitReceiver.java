/*
 * Waits for one IYouPay's init result broadcast. It passes the code (-1 if absent) to the pending
 * init listener once, clears that listener, and unregisters itself even when no listener was set.
 */
package com.welmeto.iyoupay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IYouPayInitReceiver extends BroadcastReceiver {
	final IYouPay pay;

	IYouPayInitReceiver(IYouPay payObject) {
		pay = payObject;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equalsIgnoreCase(pay.initResultAction)) {
			if (null != pay.initListener) {
				int returnCode = intent.getIntExtra("iyoupay_init_result_code",
						-1);
				pay.initListener.onInitFinished(returnCode);
				pay.initListener = null;
			}
			pay.unregisterInitReceiver(context);
		}
	}
}
