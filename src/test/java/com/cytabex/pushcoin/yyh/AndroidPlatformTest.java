/*
 * Checks AndroidPlatform against a started MainActivity on SIM operator 46000. It covers the fixed
 * switches and channel id, the exit prompt's two buttons, which finished orders checkOrder
 * reports, and the TalkingData events that collectUserData sends. Each test starts the app again,
 * which clears the logs and resets the pay flag.
 */
package com.cytabex.pushcoin.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cytabex.platform.CheckListener;
import com.fentera.technology.Config;
import com.fentera.technology.iap.Payment;
import com.fentera.technology.iap.payOrder.PayOrder;
import com.tendcloud.tenddata.TalkingDataGA;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformTest {

	private final AndroidPlatform platform = new AndroidPlatform();
	private final List<String> heard = new ArrayList<String>();
	/**
	 * Records each checkNotify as one string, so a whole run can be compared with a single list.
	 */
	private final CheckListener checkListener = (success, itemSellId, type, tradeLsh) -> heard
			.add(success + " " + itemSellId + " " + type + " " + tradeLsh);
	private MainActivity main;

	@Before
	public void start() {
		main = TestApp.startMain("46000");
	}

	private AlertDialog exitPrompt() {
		// Passes a null listener, so the buttons are tested without one; idling the main looper
		// runs any queued work before the newest dialog is read.
		platform.channelExit(null);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void switches() {
		assertFalse(platform.isRewardEnable());
		assertFalse(platform.isShareEnable());
		assertEquals(0, platform.isDiamondShow());
		assertFalse(platform.isMoreGame());
		assertTrue(platform.isChannelExit());
		assertEquals(25, platform.channelId());
	}

	@Test
	public void cancellingTheExitPromptLeavesTheGame() {
		AlertDialog prompt = exitPrompt();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void confirmingTheExitPromptFinishesTheGameAndEndsTheProcess() {
		AlertDialog prompt = exitPrompt();
		SecurityManager previous = System.getSecurityManager();
		// System.exit would end the test JVM, so this manager turns it into a SecurityException
		// that carries the status. The empty checkPermission lets every other action through,
		// including putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("the process was not ended");
		} catch (SecurityException e) {
			// Status 0 is the exit the positive button asks for.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// finish must run before System.exit, because the exception stops the click handler at the
		// exit call.
		assertTrue(main.isFinishing());
	}

	@Test
	public void checkOrderReportsEachFinishedOrderOnce() {
		PayOrder orders = Payment.payOrderManager;
		orders.saveOrder(2, false, "o1", "t1", 2);
		orders.paySuccessByChecking("t1");
		orders.saveOrder(5, false, "o2", "t2", 2);
		orders.payFailedByChecking("t2");
		orders.saveOrder(8, false, "o3", "t3", 2);
		platform.checkOrder(checkListener);
		platform.checkOrder(checkListener);
		// o1 is settled as paid and o2 as failed by checking, and o3 is left open. Open orders are
		// not reported, the failed one comes first, and each report carries its order id and the
		// type 2 saved with it. The second checkOrder adds nothing.
		assertEquals(List.of("false 5 2 o2", "true 2 2 o1"), heard);
	}

	@Test
	public void collectUserDataMakesTheAccountOnceAndSendsEachEvent() {
		platform.collectUserData("openChest", new String[] { "1", "gold" });
		platform.collectUserData("labaxiaofei", new String[] { "1", "3", "300" });
		platform.collectUserData("uniqueLevelPlayer", new String[] { "12" });
		List<String> stat = TestApp.logs("TalkingData");
		String id = TalkingDataGA.getDeviceId(main);
		// The first entry, logged during start-up, is skipped. The account, its type and its
		// server are set once, before the first event, and labaxiaofei sends two events, one for
		// each of its later values.
		assertEquals(List.of("setAccount " + id, "setAccountType " + id + " ANONYMOUS", "setGameServer " + id + " 1.0",
				"onEvent 开宝箱统计 {宝箱类型=gold}", "onEvent 参与拉霸花费 {转动次数=3}", "onEvent 参与拉霸花费 {总共花费金币=300}",
				"onEvent 玩家等级 {当前游戏等级=12}"),
				stat.subList(1, stat.size()));
	}

	@Test
	public void withAnalyticsOffNothingIsSent() {
		// Config.bTongji is static and shared by every test, so it is put back in finally even if
		// the call throws.
		Config.bTongji = false;
		try {
			platform.collectUserData("openChest", new String[] { "1", "gold" });
		} finally {
			Config.bTongji = true;
		}
		// With analytics off no account is made, and only the start-up log entry remains.
		assertNull(main.account);
		assertEquals(1, TestApp.logs("TalkingData").size());
	}
}
