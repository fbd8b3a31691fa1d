/*
 * Connects the game to the channel pay SDK. The constructor sends the app id and keys from Config
 * to FtxSDK init and only logs the outcome, under the tag "Paymentyyh". pay looks up the item's
 * IapInfo, reports a charge request to TalkingData when Config.bTongji is set, fills an FtxPayInfo
 * and starts the SDK pay on the UI thread. Either callback clears the shared Payment.bPay flag and
 * answers the listener with Config.PAYMETHOD_UNKNOWN as the pay type.
 */
package com.fentera.technology.iap;

import android.app.Activity;
import android.util.Log;

import com.fentera.technology.Config;
import com.cytabex.platform.PaymentListener;
import com.syroro.sdk.FtxCpInfo;
import com.syroro.sdk.FtxInitCallback;
import com.syroro.sdk.FtxPayCallback;
import com.syroro.sdk.FtxPayInfo;
import com.syroro.sdk.FtxSDK;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

public class Paymentyyh {
	private Activity activity;
	private String orderID;
	private final String PAY_TYPE_YYH = "应用汇支付";
	public Paymentyyh(Activity activity)
	{
		this.activity = activity;
		FtxCpInfo cpInfo = new FtxCpInfo();
		cpInfo.setNeedLogin(false);
		cpInfo.setYyhAppId(Config.appId);
		cpInfo.setPrivateKey(Config.privateKey);
		cpInfo.setPublicKey(Config.publicKey);
		FtxSDK.getInstance().init(activity, cpInfo, new FtxInitCallback() {

			@Override
			public void onInitSucceed() {
				Log.i("Paymentyyh", "init succeeded");
			}

			@Override
			public void onInitFailed(String msg) {
				Log.w("Paymentyyh", msg);
			}
		});
	}

	public void pay(final int iapId, final String orderID, final PaymentListener listener)
	{
		this.orderID = orderID;
		IapInfo iapInfo = IapConfig.getIapInfo(iapId);
		// price/100 is integer division, so 500 fen is reported as 5 and 2599 fen as 25.
		if(Config.bTongji)
			TDGAVirtualCurrency.onChargeRequest(orderID, iapInfo.title, iapInfo.price/100, "CNY", iapInfo.gold, PAY_TYPE_YYH);
		final FtxPayInfo payInfo = new FtxPayInfo();
		payInfo.setType(FtxPayInfo.PAY_TYPE_YYH);
		payInfo.setOrderId(orderID);
		payInfo.setGoodsId(String.valueOf(iapId));
		payInfo.setGoodsName(iapInfo.title);
		payInfo.setTotalPrice(iapInfo.price);
		// pay may be called from the engine's thread, so the SDK call is posted to the UI thread,
		// and pay returns before any result arrives.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FtxSDK.getInstance().pay(activity, payInfo, new FtxPayCallback() {

					@Override
					public void onPaySucceed() {
						Payment.bPay = false;
						listener.payNotify(true, Paymentyyh.this.orderID, iapId, Config.PAYMETHOD_UNKNOWN);
						if(Config.bTongji)
							TDGAVirtualCurrency.onChargeSuccess(Paymentyyh.this.orderID);
					}

					@Override
					public void onPayFailed(String msg) {
						Payment.bPay = false;
						listener.payNotify(false, Paymentyyh.this.orderID, iapId, Config.PAYMETHOD_UNKNOWN);
					}
				});
			}
		});
	}
}
