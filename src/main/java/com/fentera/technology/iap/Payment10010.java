/*
 * Sends a purchase through the com.unicom.dcLoader Utils SDK. The item id becomes a three-digit
 * code, and the charge request is logged to TalkingData when Config.bTongji is set. Both the code
 * lookup and the SDK call happen inside a Runnable on the UI thread.
 */
package com.fentera.technology.iap;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.fentera.technology.Config;
import com.cytabex.platform.PaymentListener;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

public class Payment10010 {
	
	private Activity activity;
	private String orderID;
	private final String PAY_TYPE_10010 = "联通沃商店支付";
	/**
	 * Unlike the other two carrier tables, this one covers every id from IAP_2 to IAP_14.
	 */
	private HashMap<Integer, String> customId;
	public Payment10010(Activity activity) {
		this.activity = activity;
		setCustemId();
	}

	@SuppressLint("UseSparseArrays")
	public void setCustemId()
	{
		customId = new HashMap<Integer, String>();
		customId.put(IapConfig.IAP_2, "002");
		customId.put(IapConfig.IAP_3, "012");
		customId.put(IapConfig.IAP_4, "013");
		customId.put(IapConfig.IAP_5, "004");
		customId.put(IapConfig.IAP_6, "005");
		customId.put(IapConfig.IAP_7, "010");
		customId.put(IapConfig.IAP_8, "001");
		customId.put(IapConfig.IAP_9, "009");
		customId.put(IapConfig.IAP_10, "007");
		customId.put(IapConfig.IAP_11, "008");
		customId.put(IapConfig.IAP_12, "006");
		customId.put(IapConfig.IAP_13, "003");
		customId.put(IapConfig.IAP_14, "011");
		
	}
	
	public void pay(final int iapId, final String orderID, final PaymentListener listener) {

		this.orderID = orderID;
		if(Config.bTongji)
			TDGAVirtualCurrency.onChargeRequest(orderID, IapConfig.getIapInfo(iapId).title, IapConfig.getIapInfo(iapId).price/100, "CNY", IapConfig.getIapInfo(iapId).gold, PAY_TYPE_10010);
		activity.runOnUiThread(new Runnable() {

			

			@Override
			public void run() {
				// Because the lookup runs on the UI thread, an unmapped id is reported only once
				// the Runnable runs, not during the call to pay.
				String customCode = customId.get(iapId);
				if(customCode == null)
				{
					Payment.bPay = false;
					listener.payNotify(false, Payment10010.this.orderID, iapId, Config.PAYMETHOD_LIANTONG);
				}
				else
				{
					Utils.getInstances().pay(activity, customCode, new Utils.UnipayPayResultListener() {
						
						@Override
						public void PayResult(String arg0, int resultCode, int arg2, String arg3) {
							// The flag is cleared before the listener runs, so a listener that
							// calls Payment.pay again gets past the bPay check.
							Payment.bPay = false;
							// 1 means the payment succeeded
							if (resultCode == 1) {
								listener.payNotify(true, Payment10010.this.orderID, iapId, Config.PAYMETHOD_LIANTONG);
								if(Config.bTongji)
									TDGAVirtualCurrency.onChargeSuccess(Payment10010.this.orderID);
							} else {
								listener.payNotify(false, Payment10010.this.orderID, iapId, Config.PAYMETHOD_LIANTONG);
							}
						}
					});
				}
			}
		});
	}
}
