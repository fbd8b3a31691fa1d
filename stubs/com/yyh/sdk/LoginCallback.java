// Stand-in for the app market SDK's sign-in callback.
package com.yyh.sdk;

import android.app.Activity;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

public interface LoginCallback {
	public void onLoginSuccess(Activity activity, Account account);

	public void onLoginError(Activity activity, ErrorMsg msg);

	public void onLoginCancel();
}
