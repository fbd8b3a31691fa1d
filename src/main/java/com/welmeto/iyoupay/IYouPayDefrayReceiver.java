/*
 * Waits for one IYouPay's pay result broadcast. On a matching action it passes the code (-1 if
 * absent) and the cp serial to the pending pay listener, after first calling putPartnerService on
 * code 0 when the pay needs it, and then unregisters itself through the IYouPay.
 */
package com.welmeto.iyoupay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IYouPayDefrayReceiver extends BroadcastReceiver {
	final IYouPay pay;

	IYouPayDefrayReceiver(IYouPay payObject) {
		pay = payObject;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equalsIgnoreCase(pay.defrayResultAction)) {
			if (null != pay.payListener) {
				int returnCode = intent.getIntExtra(
						"iyoupay_defray_result_code", -1);
				if (returnCode == 0 && pay.needsPartnerService) {
					pay.putPartnerService();
				}
				String cpSerial = intent
						.getStringExtra("iyoupay_defray_result_cpserial");
				pay.payListener.onPayFinished(returnCode, cpSerial);
				// Cleared so the listener hears only one result; the receiver is unregistered even
				// when no listener was set.
				pay.payListener = null;
			}
			pay.unregisterDefrayReceiver(context);
		}
	}
}
