// Stand-in for the app market SDK's account callback.
package com.yyh.sdk;

import com.appchina.usersdk.Account;

public interface AccountCallback {
	public void onLogout();

	public void onSwitchAccount(Account oldAccount, Account newAccount);
}
