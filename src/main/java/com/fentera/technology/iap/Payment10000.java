/*
 * Sends a purchase through the EgamePay SDK. The item id is turned into a tool alias, and the
 * charge request is logged to TalkingData when Config.bTongji is set. The SDK call then runs on
 * the UI thread, and each of its three outcomes clears Payment.bPay before reporting to the
 * listener.
 */
package com.fentera.technology.iap;

import android.annotation.SuppressLint;
import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.fentera.technology.Config;
import com.cytabex.platform.PaymentListener;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.HashMap;
import java.util.Map;

public class Payment10000 {

	private Activity activity;
	private String orderID;
	private final String PAY_TYPE_10000 = "爱游戏支付";
	/**
	 * IAP_3, IAP_4 and IAP_14 have no alias here, so pay fails for them at once.
	 */
	private HashMap<Integer, String> customId;
	public Payment10000(Activity activity) {
		this.activity = activity;
		setCustemId();
		// Construction also initializes the SDK; Payment builds this class only for
		// PAYMETHOD_DIANXIN.
		EgamePay.init(activity);
	}

	@SuppressLint("UseSparseArrays")
	public void setCustemId()
	{
		customId = new HashMap<Integer, String>();
		customId.put(IapConfig.IAP_2, "TOOL2");
		customId.put(IapConfig.IAP_5, "TOOL4");
		customId.put(IapConfig.IAP_6, "TOOL5");
		customId.put(IapConfig.IAP_7, "TOOL10");
		customId.put(IapConfig.IAP_8, "TOOL1");
		customId.put(IapConfig.IAP_9, "TOOL9");
		customId.put(IapConfig.IAP_10, "TOOL7");
		customId.put(IapConfig.IAP_11, "TOOL8");
		customId.put(IapConfig.IAP_12, "TOOL6");
		customId.put(IapConfig.IAP_13, "TOOL3");
	}
	
	public void pay(final int iapId, final String orderID, boolean bUseOtherSmsPay, final PaymentListener paymentListener) {
		this.orderID = orderID;
		final HashMap<String, String> payParams = new HashMap<String, String>();
		final String customCode = customId.get(iapId);
		// The request is logged before the alias check, so an unmapped item still records a charge
		// request. price/100 uses integer division, so 550 becomes 5.
		if(Config.bTongji)
			TDGAVirtualCurrency.onChargeRequest(orderID, IapConfig.getIapInfo(iapId).title, IapConfig.getIapInfo(iapId).price/100, "CNY", IapConfig.getIapInfo(iapId).gold, PAY_TYPE_10000);
		if(customCode == null)
		{
			Payment.bPay = false;
			paymentListener.payNotify(false, orderID, iapId, Config.PAYMETHOD_DIANXIN);
			
		}
		else
		{
			payParams.put("toolsAlias", customCode);
			// Payment always passes false here, so on that path the useSmsPay key is never set.
			if(bUseOtherSmsPay)
			{
				payParams.put("useSmsPay", "false");
			}
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					EgamePay.pay(activity, payParams, new EgamePayListener() {
						
						@Override
						public void paySuccess(Map<String, String> arg0) {
							Payment.bPay = false;
							// The callbacks read the orderID field rather than the parameter, so
							// they report the id stored by the most recent call to pay.
							paymentListener.payNotify(true, Payment10000.this.orderID, iapId, Config.PAYMETHOD_DIANXIN);
							if(Config.bTongji)
								TDGAVirtualCurrency.onChargeSuccess(Payment10000.this.orderID);
						}
						
						
						@Override
						public void payFailed(Map<String, String> arg0, int arg1) {
							Payment.bPay = false;
							paymentListener.payNotify(false, Payment10000.this.orderID, iapId, Config.PAYMETHOD_DIANXIN);
						}
						
						@Override
						public void payCancel(Map<String, String> arg0) {
							Payment.bPay = false;
							paymentListener.payNotify(false, Payment10000.this.orderID, iapId, Config.PAYMETHOD_DIANXIN);
						}
					});
				}
			});
		}

	}
}
