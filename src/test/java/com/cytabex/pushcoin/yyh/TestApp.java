package com.cytabex.pushcoin.yyh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fentera.technology.iap.Payment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Test helpers: the started app, the main looper, the stand-ins' logs. */
public final class TestApp {

	/** MainActivity as LauncherActivity starts it, on a SIM of this operator, once its pay channels are made. */
	public static MainActivity startMain(String simOperator) {
		Payment.bPay = false;
		ShadowLog.clear();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(simOperator);
		controller.setup();
		// the channel SDK's init answers by broadcast from its own thread
		waitFor(() -> !logs("Paymentyyh").isEmpty());
		return controller.get();
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
