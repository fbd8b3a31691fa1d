// Stand-in for the TalkingData game analytics account: each call is logged (tag "TalkingData").
package com.tendcloud.tenddata;

import android.text.TextUtils;
import android.util.Log;

public class TDGAAccount {

	public enum AccountType { ANONYMOUS }

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	/** Null for a null or empty id. */
	public static TDGAAccount setAccount(String accountId) {
		if (TextUtils.isEmpty(accountId))
			return null;
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
	}

	public void setGameServer(String gameServer) {
		Log.i(TalkingDataGA.TAG, "setGameServer " + accountId + " " + gameServer);
	}
}
