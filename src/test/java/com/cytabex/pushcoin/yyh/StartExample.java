/*
 * Walks the whole start as a runnable trace. The splash activity runs until it finishes, and the
 * activity it started is built from its intent. Then the platform's switches, one pay, one
 * analytics event and an order check are exercised, each printing what it got.
 */
package com.cytabex.pushcoin.yyh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cytabex.platform.CheckListener;
import com.cytabex.platform.PaymentListener;
import com.fentera.technology.iap.IapConfig;
import com.fentera.technology.iap.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part (Robolectric stands in for Android, and this class for the game
 * engine that calls AndroidPlatform). Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// Sends Log output to standard output so the SDK logs appear among the prints.
		ShadowLog.stream = System.out;
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		System.out.println("splash shown, waiting for it to end");
		// Polls every 100 ms with no time limit, unlike TestApp.waitFor.
		while (!launcher.isFinishing()) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		System.out.println("splash ended, launcher finished; starting " + started.getComponent().getClassName());
		// Built from the launcher's intent, so MainActivity starts with whatever the launcher put
		// in it.
		Robolectric.buildActivity(MainActivity.class, started).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("pay channel: " + Payment.payChannel);

		AndroidPlatform platform = new AndroidPlatform();
		System.out.println("reward " + platform.isRewardEnable() + ", share " + platform.isShareEnable()
				+ ", diamond " + platform.isDiamondShow() + ", more games " + platform.isMoreGame()
				+ ", channel exit " + platform.isChannelExit() + ", channel id " + platform.channelId());

		platform.pay(IapConfig.IAP_2, "order-1", new PaymentListener() {
			@Override
			public void payNotify(boolean success, String orderId, int itemSellId, int payType) {
				System.out.println("payNotify: success " + success + ", order " + orderId + ", item "
						+ itemSellId + ", pay type " + payType);
			}
		});
		// The pay runs on the UI thread, so the looper must run before payNotify can print.
		shadowOf(Looper.getMainLooper()).idle();

		platform.collectUserData("uniquePayingUser", new String[0]);

		// A one-element array serves as a counter the anonymous listener can change, since it may
		// only capture effectively final locals.
		final int[] found = { 0 };
		platform.checkOrder(new CheckListener() {
			@Override
			public void checkNotify(boolean success, int itemSellId, int type, String tradeLsh) {
				found[0]++;
				System.out.println("checkNotify: success " + success + ", item " + itemSellId + ", type " + type
						+ ", order " + tradeLsh);
			}
		});
		System.out.println("order check done, " + found[0] + " order(s) reported");
	}
}
