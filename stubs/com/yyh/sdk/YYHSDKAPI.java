// Stand-in for the app market SDK (splash, sign-in, pay). No market service here: sign-in answers
// "not signed in" and a pay answers unpaid, unless a test signs an account in or sets the next pay.
package com.yyh.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

public class YYHSDKAPI {

	private static final String TAG = "YYHSDK";
	private static AccountCallback accountCallback;
	private static Account account;
	private static boolean nextPayPaid;

	/** For tests: signs an account in; login answers with it. */
	public static void signIn(Account signedIn) {
		account = signedIn;
	}

	/** For tests: switches the signed-in account, as the market's toolbar does. */
	public static void switchAccount(Account newAccount) {
		Account oldAccount = account;
		account = newAccount;
		if (accountCallback != null) {
			accountCallback.onSwitchAccount(oldAccount, newAccount);
		}
	}

	/** For tests: whether the next pay is paid. */
	public static void setNextPayPaid(boolean paid) {
		nextPayPaid = paid;
	}

	public static void startSplash(Activity activity, int orientation, int duration) {
		View splash = new View(activity);
		splash.setBackgroundColor(Color.rgb(0x20, 0x60, 0xc0));
		activity.setContentView(splash);
	}

	public static void singleInit(Activity activity, CPInfo cpInfo, AccountCallback callback) {
		Log.i(TAG, "singleInit appid=" + cpInfo.appid + " needAccount=" + cpInfo.needAccount);
		accountCallback = callback;
	}

	public static void login(Activity activity, LoginCallback callback) {
		if (account != null) {
			callback.onLoginSuccess(activity, account);
		} else {
			callback.onLoginError(activity, new ErrorMsg("not signed in"));
		}
	}

	public static void logout() {
		account = null;
		if (accountCallback != null) {
			accountCallback.onLogout();
		}
	}

	public static void showToolbar(boolean show) {
		Log.i(TAG, "showToolbar " + show);
	}

	public static void startPay(Activity activity, PayParams params, PayResultCallback callback) {
		boolean paid = nextPayPaid;
		nextPayPaid = false;
		Log.i(TAG, "startPay " + params + " -> " + (paid ? "paid" : "unpaid"));
		if (paid) {
			callback.onPaySuccess(0, "paid");
		} else {
			callback.onPayFaild(-1, "unpaid");
		}
	}
}
