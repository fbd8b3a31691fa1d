/*
 * Runs the game's host activity: onCreate records the instance for the static getActivity and
 * starts TalkingData only when Config.bTongji is set. It also builds the shared static Payment,
 * which onResume then resumes each time the activity returns to the foreground.
 */
package com.cytabex.pushcoin.yyh;

import android.app.Activity;
import android.os.Bundle;

import com.fentera.technology.Config;
import com.fentera.technology.iap.Payment;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

/**
 * The game's activity, started by LauncherActivity after the splash; the engine's view is the
 * host's.
 */
public class MainActivity extends Activity {

	private static MainActivity activity;
	public static Payment payment;
	public TDGAAccount account;

	public static MainActivity getActivity() {
		return activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		if (Config.bTongji)
			TalkingDataGA.init(this, Config.TG_APP_ID, Config.TG_PARTNER_ID);
		payment = new Payment(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		payment.resume();
	}
}
