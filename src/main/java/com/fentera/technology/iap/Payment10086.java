/*
 * Sends a purchase through GameInterface from cn.cmgame.billing. The item id becomes a billing
 * code, and the request is logged to TalkingData when Config.bTongji is set. doBilling then runs
 * on the UI thread. Its callback clears Payment.bPay on every result and reports each success,
 * while failures share a one-second throttle kept in a static field.
 */
package com.fentera.technology.iap;

import android.annotation.SuppressLint;
import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.fentera.technology.Config;
import com.cytabex.platform.PaymentListener;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.HashMap;

public class Payment10086 {
	private Activity activity;
	private String orderID;
	private final String PAY_TYPE_10086 = "移动基地支付";
	/**
	 * IAP_3, IAP_4 and IAP_14 are absent, so pay fails for them before any billing call.
	 */
	private HashMap<Integer, String> customId;
	/**
	 * Static, so the throttle is shared by all instances; it starts at 0, so the first failure is
	 * always reported.
	 */
	private static long lastNotify = 0;
	public Payment10086(Activity activity)
	{
		this.activity = activity;
		setCustemId();
		// SDK setup is tied to construction, which Payment does only for PAYMETHOD_YIDONG.
		GameInterface.initializeApp(activity);
	}
	
	@SuppressLint("UseSparseArrays")
	public void setCustemId()
	{
		customId = new HashMap<Integer, String>();
		customId.put(IapConfig.IAP_2, "002");
		customId.put(IapConfig.IAP_5, "004");
		customId.put(IapConfig.IAP_6, "005");
		customId.put(IapConfig.IAP_7, "010");
		customId.put(IapConfig.IAP_8, "001");
		customId.put(IapConfig.IAP_9, "009");
		customId.put(IapConfig.IAP_10, "007");
		customId.put(IapConfig.IAP_11, "008");
		customId.put(IapConfig.IAP_12, "006");
		customId.put(IapConfig.IAP_13, "003");
	}
	public void pay(final int iapId, final String orderID, final PaymentListener listener)
	{
		
		this.orderID = orderID;
		final String customCode = customId.get(iapId);
		if(Config.bTongji)
			TDGAVirtualCurrency.onChargeRequest(orderID, IapConfig.getIapInfo(iapId).title, IapConfig.getIapInfo(iapId).price/100, "CNY", IapConfig.getIapInfo(iapId).gold, PAY_TYPE_10086);
		if(customCode == null)
		{
			Payment.bPay = false;
			listener.payNotify(false, orderID, iapId, Config.PAYMETHOD_YIDONG);
		}
		else
		{
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						GameInterface.doBilling(activity, true,true,
								customCode, null, new GameInterface.IPayCallback() {
						               
									@Override
									public void onResult(int resultCode, String billingId, Object obj) {
										Payment.bPay = false;
										long cTime = System.currentTimeMillis();
										// Failure notifications are sent at most once per second
										switch (resultCode) {
										case 1:
											listener.payNotify(true, Payment10086.this.orderID, iapId, Config.PAYMETHOD_YIDONG);
											if(Config.bTongji)
												TDGAVirtualCurrency.onChargeSuccess(Payment10086.this.orderID);
											break;
										case 2:
											// Example: a failure at 5000 ms after one reported at
											// 4500 ms gives a gap of 500, which is not above 1000,
											// so it is dropped even though bPay was already
											// cleared. Success never updates lastNotify.
											if(cTime - lastNotify > 1000)
											{
												lastNotify = cTime;
												listener.payNotify(false, Payment10086.this.orderID, iapId, Config.PAYMETHOD_YIDONG);
											}
											break;
										default:
											if(cTime - lastNotify > 1000)
											{
												lastNotify = cTime;
												listener.payNotify(false, Payment10086.this.orderID, iapId, Config.PAYMETHOD_YIDONG);
											}
											break;
										}
									}
								});
					} catch (Exception e) {
						// A thrown exception reports failure without the throttle check and leaves
						// lastNotify unchanged.
						Payment.bPay = false;
						listener.payNotify(false, Payment10086.this.orderID, iapId, Config.PAYMETHOD_YIDONG);
					}
				}
			});
		}
	}

}
