/*
 * Routes game calls to two SDKs: YYHSDKAPI for the splash, the account and one payment type, and
 * IYouPay for the other payment type. init configures YYHSDKAPI from the FtxCpInfo, and it reports
 * success or failure only through the IYouPay init result. Login, account-switch and logout events
 * from YYHSDKAPI become FtxUserInfo objects or messages. They are forwarded on the UI thread to
 * the listener set with setUserListener, and are dropped if no listener is set. pay picks the
 * payment backend from the order's type.
 */
package com.syroro.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;
import com.welmeto.iyoupay.IYouPay;
import com.welmeto.iyoupay.IYouPayInitListener;
import com.welmeto.iyoupay.IYouPayPayListener;
import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.PayParams;
import com.yyh.sdk.PayResultCallback;
import com.yyh.sdk.YYHSDKAPI;

/**
 * 接入SDK
 */
public class FtxSDK {
	
	private static final String TAG = "FtxSDK";
	
	/**
	 * Created lazily by getInstance; the private constructor means every caller shares this one
	 * object and its listener fields.
	 */
	private static FtxSDK sdk;
	
	
	private FtxSDK() {
		
	}
	
	public static FtxSDK getInstance() {
		if (sdk == null) {
			sdk = new FtxSDK();
		}
		return sdk;
	}
	
	
	private Activity userActivity;
	private FtxUserListener userListener;
	/**
	 * Ignores the call when either argument is null and keeps any earlier pair. The activity is
	 * used only to post listener calls to its UI thread.
	 */
	public void setUserListener(Activity activity, FtxUserListener listener) {
		if (activity != null && listener != null) {
			userActivity = activity;
			userListener = listener;
			debugLog("已设置用户监听器");
		}
	}
	

	/**
	 * Runs two separate three-second timers: the YYHSDKAPI splash and a local thread.
	 * onSplashComplete is called from that background thread, not the UI thread, and an interrupt
	 * only shortens the wait.
	 */
	void splash(final FtxSplashActivity activity) {
		
		//开启线程，3秒后通知闪屏完成
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.onSplashComplete();
			}
		}).start();
		
		//开启闪屏
		boolean isLandscape = (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		int yyhOrientation = isLandscape ? 0 : 1;
		YYHSDKAPI.startSplash(activity, yyhOrientation, 3000);
	}

	
	
	/**
	 * SDK初始化
	 */
	public void init(Activity activity, FtxCpInfo ftxCpInfo, final FtxInitCallback callback) {
		debugLog("init");
		//YYH
		CPInfo yyhCpInfo = new CPInfo();
		yyhCpInfo.needAccount = ftxCpInfo.isNeedLogin();
		if (yyhCpInfo.needAccount) {
			yyhCpInfo.loginId = ftxCpInfo.getLoginId();
			yyhCpInfo.loginKey = ftxCpInfo.getLoginKey();
		}
		yyhCpInfo.appid = ftxCpInfo.getYyhAppId();
		yyhCpInfo.privateKey = ftxCpInfo.getPrivateKey();
		yyhCpInfo.publicKey = ftxCpInfo.getPublicKey();
		yyhCpInfo.orientation = ftxCpInfo.isLandscape() ? 0 : 1;
		initYYH(activity, yyhCpInfo);
		
		//IYouPay
		initIYouPay(activity, ftxCpInfo.getiYouPayAppId(), ftxCpInfo.getiYouPayChannelId(), callback);
	}
	
	/**
	 * SDK登录
	 */
	public void login(Activity activity) {
		// On success the toolbar is shown and the account fields are copied into FtxUserInfo. An
		// error forwards only its message text, and a cancel sends nothing to the listener.
		YYHSDKAPI.login(activity, new LoginCallback() {
			
			@Override
			public void onLoginSuccess(Activity activity, Account account) {
				YYHSDKAPI.showToolbar(true);
				
				FtxUserInfo userInfo = new FtxUserInfo();
				userInfo.setUserName(account.userName);
				userInfo.setUserId(account.userId);
				userInfo.setNickName(account.nickName);
				userInfo.setPassword(account.password);
				userInfo.setAccountType(account.accountType);
				userInfo.setTicket(account.ticket);
				userInfo.setAvatarUrl(account.avatarUrl);
				userInfo.setLoginWay(account.loginWay);
				userInfo.setOpenName(account.openName);
				userInfo.setActived(account.actived);
				
				onLoginSucceed(userInfo);
			}
			
			@Override
			public void onLoginError(Activity activity, ErrorMsg msg) {
				onLoginFailed(msg.message);
			}
			
			@Override
			public void onLoginCancel() {
				
			}
		});
	}
	
	/**
	 * SDK登出
	 */
	public void logout() {
		YYHSDKAPI.logout();
	}

	/**
	 * 内购支付
	 * 
	 * payInfo - 支付订单信息
	 */
	public void pay(Activity activity, 
			FtxPayInfo payInfo, 
			final FtxPayCallback callback) {
		// Any type other than PAY_TYPE_YYH or PAY_TYPE_IYP does nothing, and the callback is never
		// called.
		int payType = payInfo.getType();
		if (payType == FtxPayInfo.PAY_TYPE_YYH) {
			yyhPay(activity, payInfo, callback);
		} else if (payType == FtxPayInfo.PAY_TYPE_IYP) {
			iYouPay(activity, payInfo, callback);
		}
	}
	
	
	
//-----------------非公开接口---------------------
	
	/**
	 * 	初始化YYH
	 */
	private void initYYH(Activity activity, CPInfo cpInfo) {
		// Logout and account-switch events are registered only when login is enabled. A switch is
		// reported like a fresh login with the new account, and a logout hides the toolbar before
		// notifying the listener.
		if (cpInfo.needAccount) {
			YYHSDKAPI.singleInit(activity, cpInfo, new AccountCallback() {
				@Override
				public void onLogout() {
					YYHSDKAPI.showToolbar(false);
					onYYHLogout();
				}
				
				@Override
				public void onSwitchAccount(Account oldAccount, Account newAccount) {
					YYHSDKAPI.showToolbar(true);
					
					//更换YYH用户账号
					FtxUserInfo userInfo = new FtxUserInfo();
					userInfo.setUserName(newAccount.userName);
					userInfo.setUserId(newAccount.userId);
					userInfo.setNickName(newAccount.nickName);
					userInfo.setPassword(newAccount.password);
					userInfo.setAccountType(newAccount.accountType);
					userInfo.setTicket(newAccount.ticket);
					userInfo.setAvatarUrl(newAccount.avatarUrl);
					userInfo.setLoginWay(newAccount.loginWay);
					userInfo.setOpenName(newAccount.openName);
					userInfo.setActived(newAccount.actived);
					
					onLoginSucceed(userInfo);
				}
			});
			
		} else {
			YYHSDKAPI.singleInit(activity, cpInfo, null);
		}
	}
	
	/**
	 * 初始化IYouPay支付
	 * 
	 * @param appId				支付的AppId
	 * @param channelId			支付的渠道Id
	 * @param callback			初始化成功或失败的回调
	 */
	private void initIYouPay(Activity activity, String appId, String channelId, final FtxInitCallback callback) {
		
		IYouPay.getInstance().init(activity, appId, channelId, new IYouPayInitListener() {
			
			@Override
			public void onInitFinished(int resultCode) {
				//100和199表示IYouPay SDK初始化成功
				if (100 == resultCode || 199 == resultCode) {
					callback.onInitSucceed();
				} else {
					callback.onInitFailed("初始化IYouPay失败："+resultCode);
				}
			}
		});
	}
	
	/**
	 * YYH支付
	 */
	private void yyhPay(Activity activity, FtxPayInfo payInfo, 
			final FtxPayCallback callback) {
		String orderId = payInfo.getOrderId();
		// The goods id must be numeric here; otherwise parseInt throws a NumberFormatException out
		// of pay.
		int goodsid = Integer.parseInt(payInfo.getGoodsId());
		String goodsName = payInfo.getGoodsName();
		// For example, 650 fen becomes 6.5 yuan.
		float price = fenToYuan(payInfo.getTotalPrice());
		String cpprivateinfo = payInfo.getCustomData();
		String notifyurl = payInfo.getCallbackUrl();

		PayParams params = new PayParams();
		params.buildWaresid(goodsid).buildWaresName(goodsName)
				.buildCporderid(orderId).buildPrice(price)
				.buildCpprivateinfo(cpprivateinfo)
				.buildNotifyurl(notifyurl);

 		// Only resultInfo is passed on when a payment fails; the result codes are dropped.
 		YYHSDKAPI.startPay(activity, params, new PayResultCallback() {
 			
			@Override
			public void onPaySuccess(int reusltCode, String resultInfo){
				callback.onPaySucceed();
			}
			
			@Override
			public void onPayFaild(int reusltCode, String resultInfo){
				callback.onPayFailed(resultInfo);
			}
		});
 		
	}
	
	/**
	 * IYouPay支付
	 */
	private void iYouPay(Activity activity, FtxPayInfo payInfo,  
			final FtxPayCallback callback) {
		String cpOrderId = payInfo.getOrderId();
		String goodsId = String.valueOf(payInfo.getGoodsId());
		// IYouPay gets the total in fen, not converted to yuan.
		int goodsPrice = payInfo.getTotalPrice();
		String goodsName = payInfo.getGoodsName();
		String goodsDesc = payInfo.getGoodsDes();
		String customData = payInfo.getCustomData();
		
		IYouPay.getInstance().startPay(activity, cpOrderId, goodsId, goodsPrice, goodsName, goodsDesc, customData, 
				new IYouPayPayListener() {
			
			@Override
			public void onPayFinished(int payResult, String serial) {
				//payResult为0表示支付成功
                if (payResult == 0) {
                    callback.onPaySucceed();
                } else {
                	// The failure text carries both the result code and the serial.
                	callback.onPayFailed(String.format("支付失败：%s,%s",payResult,serial));
                }
			}
		});
	}

	
	/**
	 * Posts to the listener on the UI thread of the activity given to setUserListener; with no
	 * listener set, the user info is dropped.
	 */
	private void onLoginSucceed(final FtxUserInfo userInfo) {
		if (userActivity != null && userListener != null) {
			userActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					userListener.onLoginSucceed(userInfo);
				}
			});
		}
	}
	
	private void onLoginFailed(final String message) {
		if (userActivity != null && userListener != null) {
			userActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					userListener.onLoginFailed(message);
				}
			});
		}
	}
	
	/**
	 * Same pattern as onLoginSucceed, used for the logout event.
	 */
	private void onYYHLogout() {
		if (userActivity != null && userListener != null) {
			userActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					userListener.onLogout();
				}
			});
		}
	}
	
	/**
	 * Float division: 199 gives about 1.99, because a float cannot hold that value exactly.
	 */
	private float fenToYuan(int fen) {
		return fen / 100.0F;
	}
	
	private void debugLog(String message) {
		Log.i(FtxSDK.TAG, message);
	}

}
