/*
 * Acts as a singleton bridge to a payment plugin whose class is reached by reflection through a
 * DexClassLoader. init derives package-specific broadcast actions, registers an init receiver and
 * starts an InitTask thread. startPay and startPayWithFee store the order map and listener,
 * register a receiver for the defray result, and invoke the matching method on a new plugin
 * instance. While that receiver is registered, further payment requests are refused with code 204.
 * putPartnerService forwards fields from the stored order map to the plugin.
 */
package com.welmeto.iyoupay;

import pay.plugin.init.InitTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class IYouPay {
	private static Class payClass;
	private static IYouPay instance = null;

	private static DexClassLoader classLoader;
	String initResultAction;
	String reloadAction;
	IYouPayInitListener initListener;

	public static DexClassLoader getClassLoader() {
		return IYouPay.classLoader;
	}

	public static void setClassLoader(DexClassLoader classLoader) {
		IYouPay.classLoader = classLoader;
	}

	public static void setPayClass(Class clazz) {
		IYouPay.payClass = clazz;
	}

	public static Class getPayClass() {
		return IYouPay.payClass;
	}

	@SuppressLint("NewApi")
	public static String getChannelID() {
		String channelid = null;
		try {
			// Whichever of getChannelID or putPartnerService runs first decides which class name
			// is loaded, because the other then reuses the cached payClass.
			if (null == payClass) {
				payClass = classLoader
						.loadClass("com.welmeto.iyoupay.IYouPayInterface");
			}
			// A new plugin instance is built through its no-arg constructor on each call. Any
			// failure, including a null classLoader, is printed and leaves the result null.
			channelid = (String) payClass.getMethod("getChannelId").invoke(
					payClass.getConstructor().newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelid;
	}

	public static IYouPay getInstance() {
		if (instance == null) {
			instance = new IYouPay();
		}
		return instance;
	}

	private IYouPay() {
	}

	private IYouPayInitReceiver initReceiver;
	private IYouPayDefrayReceiver defrayReceiver;
	private String initResultActionBase = "com.ACTION_IYOUPAY_INIT_RESULT";
	private String defrayResultActionBase = "com.ACTION_IYOUPAY_DEFRAY_RESULT";
	String defrayResultAction;
	IYouPayPayListener payListener;
	private String appId = "";
	private String channelId = "";
	Boolean needsPartnerService = false;

	private String gameName = "";

	@SuppressLint("NewApi")
	public void init(Activity activity, IYouPayInitListener listener) {
		initListener = listener;

		// Appending the upper-cased package name makes each action unique per app; for example,
		// package com.a.game gives com.ACTION_IYOUPAY_DEFRAY_RESULTCOM.A.GAME. This must run
		// before registerInitReceiver, which reads initResultAction.
		defrayResultAction = defrayResultActionBase
				+ activity.getPackageName().toUpperCase();
		initResultAction = initResultActionBase
				+ activity.getPackageName().toUpperCase();

		// The constructor is private, so instance is set by getInstance before any init call can
		// reach this line.
		instance.registerInitReceiver(activity);

		// Initialisation runs on a new thread, so this method returns before InitTask finishes.
		new Thread(new InitTask(this, activity, listener)).start();

	}

	/**
	 * Records the partner credentials and marks needsPartnerService. It reads the app label into
	 * gameName, leaving it empty if the lookup fails, then continues with the common init.
	 */
	public void init(Activity activity, String appId, String channelId,
			IYouPayInitListener listener) {
		this.appId = appId;
		this.channelId = channelId;
		needsPartnerService = true;

		try {
			PackageManager pm = activity.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(
					activity.getPackageName(), 0);
			gameName = (String) pm.getApplicationLabel(ai);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		init(activity, listener);
	}

	public void initExit() {
	}

	private Constructor constructor;
	private Method method;
	private Map payParams;

	@SuppressLint("NewApi")
	public void putPartnerService() {
		try {
			Map params = new HashMap();
			params.put("channelId", channelId);
			params.put("appId", appId);
			// orderId takes the serial, which the String overload of startPay may already have
			// suffixed with "|ext". payParams must have been stored by a startPay call, or the
			// exception is caught and printed.
			params.put("orderId", (String) payParams.get("serial"));
			params.put("payId", (String) payParams.get("payId"));

			String payTitle = (String) payParams.get("payTitle");
			params.put("payTitle", null == payTitle ? "" : payTitle);
			String payDescription = (String) payParams.get("goodsDesc");
			params.put("payDescription", null == payDescription ? ""
					: payDescription);

			// The value must be an Integer, which is turned into text; for example, 600 becomes
			// "600", and a missing value becomes "null".
			params.put("payPrice", (Integer) payParams.get("payPrice") + "");
			params.put("ext", (String) payParams.get("ext"));

			params.put("gameName", gameName);
			if (null == payClass) {
				payClass = classLoader
						.loadClass("com.zywx.myepay.MyEPayInterface");
			}
			payClass.getMethod("putPartnerService", Map.class).invoke(
					payClass.getConstructor().newInstance(), params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void registerDefrayReceiver(Context context) {
		if (defrayReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(defrayResultAction);
			// With the highest priority, ordered broadcasts of this action reach this receiver
			// before lower-priority ones.
			intentFilter.setPriority(Integer.MAX_VALUE);
			defrayReceiver = new IYouPayDefrayReceiver(this);
			// A non-null defrayReceiver also serves as the busy flag checked by startPay and
			// startPayWithFee.
			context.registerReceiver(defrayReceiver, intentFilter);
		}

	}

	public void registerInitReceiver(Context context) {
		if (initReceiver == null) {
			try {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(initResultAction);
				initReceiver = new IYouPayInitReceiver(this);
				intentFilter.setPriority(Integer.MAX_VALUE);
				// Registration errors are ignored here.
				context.registerReceiver(initReceiver, intentFilter);
			} catch (Exception e) {

			}
		}
	}

	public void startPay(Activity activity, String serial, String payId,
			int payPrice, String payTitle, String description, String ext,
			IYouPayPayListener listener) {
		Map payParams = new HashMap();
		payParams.put("activity", activity);
		payParams.put("propID", payId);
		payParams.put("payId", payId);
		payParams.put("goodsDesc", description);
		payParams.put("ext", ext);
		// For example, serial "A1" with ext "x" gives "A1|x", while an empty or null ext leaves
		// "A1". payId is stored under both propID and payId.
		payParams.put("serial",
				(TextUtils.isEmpty(ext) ? serial : (serial + "|" + ext)));
		payParams.put("payPrice", payPrice);
		payParams.put("payTitle", payTitle);
		startPay(activity, payParams, listener);
	}

	public void startPay(Activity activity, Map payParams,
			IYouPayPayListener listener) {
		// A new payment starts only when no defray receiver is registered, that is, when no
		// earlier payment is still waiting for its result.
		if (defrayReceiver == null) {
			this.payParams = payParams;
			payListener = listener;
			instance.registerDefrayReceiver(activity);
			try {
				// payClass must already be set; otherwise the exception is printed and the plugin
				// is not called.
				constructor = payClass.getConstructor();
				method = payClass.getMethod("startPay", Map.class);
				method.invoke(constructor.newInstance(), payParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Code 204 reports that another payment is pending, and the serial is echoed through
			// String.valueOf, so a missing serial gives "null".
			listener.onPayFinished(204, String.valueOf(payParams.get("serial")));
		}
	}

	/**
	 * Follows the same busy check and flow as startPay, but invokes the plugin's startPayWithFee.
	 */
	public void startPayWithFee(Activity activity, Map payParams,
			IYouPayPayListener listener) {
		if (defrayReceiver == null) {
			this.payParams = payParams;
			payListener = listener;
			instance.registerDefrayReceiver(activity);
			try {
				constructor = payClass.getConstructor();
				method = payClass.getMethod("startPayWithFee", Map.class);
				method.invoke(constructor.newInstance(), payParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			listener.onPayFinished(204, String.valueOf(payParams.get("serial")));
		}
	}

	public void unregisterDefrayReceiver(Context context) {
		if (null != defrayReceiver) {
			try {
				context.unregisterReceiver(defrayReceiver);
			} catch (Exception e) {
			}
			// The field is cleared even if unregistering throws, so the next payment request is
			// accepted.
			defrayReceiver = null;
		}
	}

	public void unregisterInitReceiver(Context context) {
		if (null != initReceiver) {
			try {
				context.unregisterReceiver(initReceiver);
			} catch (Exception e) {
			}
			// Clearing the field lets registerInitReceiver register a fresh receiver later.
			initReceiver = null;
		}
	}
}
