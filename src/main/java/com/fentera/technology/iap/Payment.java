/*
 * Routes a purchase either to one carrier billing class or to yyh, depending on the channel the
 * stat SDK reports. The constructor loads the item table and then registers a listener with
 * SocoConnect. That listener stores the channel in payChannel and sends it to initPayHandler,
 * which builds the billing objects that channel needs. pay checks the static bPay flag so that one
 * purchase runs at a time. The flag is cleared by the channel classes' callbacks, or here when no
 * channel matches.
 */
package com.fentera.technology.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.fentera.sdk.billingstat.SocoConnect;
import com.fentera.sdk.billingstat.StatListener;
import com.fentera.technology.Config;
import com.fentera.technology.iap.payOrder.PayOrder;
import com.cytabex.platform.PaymentListener;

public class Payment {
	
	Activity activity;
	
	/**
	 * Static and starts at 0; only the stat SDK callback changes it, and pay reads it to choose a
	 * branch.
	 */
	public static int payChannel = 0;
	
	public Payment10086 yidongG;
	public Payment10000 aiyouxi;
	public Payment10010 liantong;
	public Paymentyyh yyh;
	public PaymentListener paymentListener;
	/**
	 * Set by pay and shared with the channel classes, whose result callbacks clear it when their
	 * purchase ends.
	 */
	public static boolean bPay = false;
	public final static String PAY_TYPE_NONE = "无法支付";
	public static PayOrder payOrderManager;
	// msg.what carries the pay channel chosen by the stat SDK
	public Handler initPayHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case Config.PAYMETHOD_YIDONG:
				yidongG = new Payment10086(activity);
				yyh = new Paymentyyh(activity);
				break;
			case Config.PAYMETHOD_LIANTONG:
				liantong = new Payment10010(activity);
				yyh = new Paymentyyh(activity);
				break;
			case Config.PAYMETHOD_DIANXIN:
				aiyouxi = new Payment10000(activity);
				yyh = new Paymentyyh(activity);
				break;
			case Config.PAYMETHOD_UNKNOWN:
				yyh = new Paymentyyh(activity);
				break;
			}
			
		}
	};
	public Payment(Activity activity)
	{
		this.activity = activity;
		IapConfig.init();
		payOrderManager = new PayOrder(activity);
		SocoConnect.init(activity, "SOCO_APP_ID",
				"SOCO_CHANNEL_ID", new StatListener()
				{
					@Override
					public void payNotify(boolean bSuc, int iChannelId,
							int optType, String paramString)
					{
						// On failure the optType is mapped instead: 1 to PAYMETHOD_DIANXIN, 2 to
						// PAYMETHOD_LIANTONG, 3 to PAYMETHOD_YIDONG, and anything else to
						// PAYMETHOD_UNKNOWN.
						if(bSuc)
							payChannel = iChannelId;
						else
						{
							switch(optType)
							{
							case 1:
								payChannel = Config.PAYMETHOD_DIANXIN;
								break;
							case 2:
								payChannel = Config.PAYMETHOD_LIANTONG;
								break;
							case 3:
								payChannel = Config.PAYMETHOD_YIDONG;
								break;
							default:
								payChannel = Config.PAYMETHOD_UNKNOWN;
							}
						}
						// Passing the channel through the Handler means the billing objects are
						// built when the Handler's looper processes the message, not inside the
						// SDK callback itself.
						initPayHandler.sendEmptyMessage(payChannel);
					}
				});
	}
	
	public void resume()
	{
	}

	public void pay(int iapId, String orderID, PaymentListener paymentListener) {
		// A second call while a purchase is in flight returns silently, with no listener
		// notification.
		if (bPay)
			return;
		
		else
			bPay = true;
		// Items priced above 3000 go through yyh instead of the carrier SDK
		switch(payChannel)
		{
		case Config.PAYMETHOD_YIDONG:
			if(IapConfig.getIapInfo(iapId).price <=  3000)
			{
				yidongG.pay(iapId, orderID, paymentListener);
			}
			else
			{
				yyh.pay(iapId, orderID, paymentListener);
			}
			break;
		case Config.PAYMETHOD_LIANTONG:
			if(IapConfig.getIapInfo(iapId).price <=  3000)
			{
				liantong.pay(iapId, orderID, paymentListener);
			}
			else
			{
				yyh.pay(iapId, orderID, paymentListener);
			}
			break;
		case Config.PAYMETHOD_DIANXIN:
			if(IapConfig.getIapInfo(iapId).price <=  3000)
			{
				aiyouxi.pay(iapId, orderID, false, paymentListener);
			}
			else
			{
				yyh.pay(iapId, orderID, paymentListener);
			}
			break;
		case Config.PAYMETHOD_UNKNOWN:
			yyh.pay(iapId, orderID, paymentListener);
			break;
			// A channel value that matches no case clears the flag here and reports failure with 0
			// as the pay method.
			default:
				bPay = false;
				paymentListener.payNotify(false, orderID, iapId, 0);
				break;
		}
	}
}
