/*
 * Drives FtxSDK against the stubbed market SDK and IYouPay plug-in, recording every callback as a
 * string in heard so each test can compare the whole sequence. Init succeeds or fails according to
 * whether the IYouPay pay class can be loaded. Sign-in events reach the user listener through
 * YYHSDKAPI. A pay is routed by its type either to the market SDK, which takes the price in yuan,
 * or to IYouPay, which takes it in fen.
 */
package com.syroro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appchina.usersdk.Account;
import com.cytabex.pushcoin.yyh.MainActivity;
import com.cytabex.pushcoin.yyh.TestApp;
import com.welmeto.iyoupay.IYouPayInterface;
import com.yyh.sdk.YYHSDKAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FtxSDKTest {

	/** An app whose class loader holds no IYouPay plug-in. */
	public static class NoPluginActivity extends Activity {
		@Override
		public ClassLoader getClassLoader() {
			// A loader with a null parent cannot find the IYouPay pay class. The plug-in load then
			// throws ClassNotFoundException and init fails with code 101.
			return new ClassLoader(null) {
			};
		}
	}

	private final List<String> heard = new ArrayList<String>();
	private final FtxPayCallback payCallback = new FtxPayCallback() {
		@Override
		public void onPaySucceed() {
			heard.add("paid");
		}

		@Override
		public void onPayFailed(String msg) {
			heard.add("failed " + msg);
		}
	};
	private MainActivity activity;

	@Before
	public void start() {
		activity = TestApp.startMain("");
	}

	private void init(Activity activity, boolean needLogin) {
		// The size is taken first so the wait needs exactly one new callback, even when heard
		// already holds entries.
		int before = heard.size();
		FtxCpInfo cpInfo = new FtxCpInfo();
		cpInfo.setNeedLogin(needLogin);
		FtxSDK.getInstance().init(activity, cpInfo, new FtxInitCallback() {
			@Override
			public void onInitSucceed() {
				heard.add("init");
			}

			@Override
			public void onInitFailed(String msg) {
				heard.add(msg);
			}
		});
		TestApp.waitFor(() -> heard.size() > before);
	}

	/**
	 * The price is given in fen. The goods id "7" reaches the market SDK as the int wares id 7.
	 */
	private static FtxPayInfo payInfo(int type, String orderId, int fen) {
		FtxPayInfo payInfo = new FtxPayInfo();
		payInfo.setType(type);
		payInfo.setOrderId(orderId);
		payInfo.setGoodsId("7");
		payInfo.setTotalPrice(fen);
		return payInfo;
	}

	/**
	 * Every field is set, so the test can see each one copied into FtxUserInfo.
	 */
	private static Account account(int userId, String name) {
		Account account = new Account();
		account.userId = userId;
		account.userName = name;
		account.nickName = name + "-nick";
		account.password = "pw";
		account.accountType = "phone";
		account.ticket = "tk";
		account.avatarUrl = "av";
		account.loginWay = "sms";
		account.openName = "open";
		account.actived = true;
		return account;
	}

	@Test
	public void initAnswersFromThePayPluginsLoad() {
		init(activity, false);
		init(Robolectric.buildActivity(NoPluginActivity.class).create().get(), false);
		assertEquals(List.of("init", "初始化IYouPay失败：101"), heard);
	}

	@Test
	public void loginLogoutAndSwitchReachTheUserListener() {
		init(activity, true);
		FtxSDK.getInstance().setUserListener(activity, new FtxUserListener() {
			@Override
			public void onLoginSucceed(FtxUserInfo info) {
				heard.add(info.getUserId() + " " + info.getUserName() + " " + info.getNickName() + " "
						+ info.getPassword() + " " + info.getAccountType() + " " + info.getTicket() + " "
						+ info.getAvatarUrl() + " " + info.getLoginWay() + " " + info.getOpenName() + " "
						+ info.isActived());
			}

			@Override
			public void onLoginFailed(String msg) {
				heard.add("failed " + msg);
			}

			@Override
			public void onLogout() {
				heard.add("logout");
			}
		});
		// Signing out in the market SDK reaches onLogout through the account callback that init
		// registered.
		YYHSDKAPI.logout();
		// No account is signed in, so login fails with the stub's "not signed in".
		FtxSDK.getInstance().login(activity);
		YYHSDKAPI.signIn(account(7, "ann"));
		FtxSDK.getInstance().login(activity);
		FtxSDK.getInstance().logout();
		// A switch is reported as a fresh login of the new account, with no logout first.
		YYHSDKAPI.switchAccount(account(8, "bob"));
		assertEquals(List.of("init", "logout", "failed not signed in",
				"7 ann ann-nick pw phone tk av sms open true", "logout",
				"8 bob bob-nick pw phone tk av sms open true"), heard);
	}

	@Test
	public void yyhPayTakesTheGoodsIdAsAnIntAndThePriceInYuan() {
		// The flag covers one pay only, so the second pay answers unpaid. No init is needed for
		// this pay type.
		YYHSDKAPI.setNextPayPaid(true);
		FtxSDK.getInstance().pay(activity, payInfo(FtxPayInfo.PAY_TYPE_YYH, "o1", 1999), payCallback);
		FtxSDK.getInstance().pay(activity, payInfo(FtxPayInfo.PAY_TYPE_YYH, "o2", 150), payCallback);
		assertEquals(List.of("paid", "failed unpaid"), heard);
		List<String> pays = TestApp.logs("YYHSDK");
		// The price 1999 fen becomes 19.99 yuan, and 150 fen becomes 1.5.
		assertTrue(pays.contains("startPay waresid=7 waresName=null cporderid=o1 price=19.99 cpprivateinfo=null notifyurl=null -> paid"));
		assertTrue(pays.contains("startPay waresid=7 waresName=null cporderid=o2 price=1.5 cpprivateinfo=null notifyurl=null -> unpaid"));
	}

	@Test
	public void iYouPayTakesThePriceInFen() {
		init(activity, false);
		// The first pay is paid. The second gets the plug-in's default unpaid code 1, and the
		// failure message carries that code and the order id.
		IYouPayInterface.setNextResult(0);
		FtxSDK.getInstance().pay(activity, payInfo(FtxPayInfo.PAY_TYPE_IYP, "o1", 600), payCallback);
		TestApp.waitFor(() -> heard.size() == 2);
		FtxSDK.getInstance().pay(activity, payInfo(FtxPayInfo.PAY_TYPE_IYP, "o2", 600), payCallback);
		TestApp.waitFor(() -> heard.size() == 3);
		assertEquals(List.of("init", "paid", "failed 支付失败：1,o2"), heard);
		// The partner report keeps the price in fen as given.
		assertTrue(TestApp.logs("IYouPay").get(0).contains("payPrice=600"));
	}

	@Test
	public void anUnknownPayTypeDoesNothing() {
		// Type 0 matches neither pay type, so no callback fires.
		FtxSDK.getInstance().pay(activity, payInfo(0, "o1", 600), payCallback);
		TestApp.waitFor(() -> true);
		assertEquals(List.of(), heard);
	}
}
