/*
 * Checks each broadcast's action, ignoring case, against the reloadAction of its IYouPay; no
 * constructor sets that field, so it must be assigned before a broadcast arrives.
 */
package com.welmeto.iyoupay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IYouPayReloadReceiver extends BroadcastReceiver {
	IYouPay pay;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equalsIgnoreCase(pay.reloadAction)) {
		}
	}
}
