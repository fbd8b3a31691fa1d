/*
 * Follows the start path: the launcher finishes on its own and names MainActivity in its intent.
 * MainActivity, built from that intent on SIM operator 46001, registers itself and picks pay
 * channel 3 with both of its channel objects made.
 */
package com.cytabex.pushcoin.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fentera.technology.iap.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashEndsAndMainActivityGetsItsPayChannel() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		TestApp.waitFor(launcher::isFinishing);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started);
		// Set before setup, since onCreate builds the Payment that picks the channel.
		shadowOf((TelephonyManager) main.get().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		main.setup();
		assertEquals(main.get(), MainActivity.getActivity());
		assertEquals(3, Payment.payChannel);
		// Both the channel for operator 46001 and the app-market channel exist after start-up.
		assertNotNull(MainActivity.payment.liantong);
		assertNotNull(MainActivity.payment.yyh);
	}
}
