// Stand-in for TalkingData's charge tracking: each call is logged (tag "TalkingData").
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

	/**
	 * Here the charge is only written to the log; the TalkingData library records it for its
	 * analytics service.
	 */
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		Log.i(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
				+ currencyType + " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i(TalkingDataGA.TAG, "onChargeSuccess " + orderId);
	}
}
