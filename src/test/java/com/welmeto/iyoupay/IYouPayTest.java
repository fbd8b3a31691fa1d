/*
 * Initializes IYouPay on a fresh activity before each test and waits for the init result, which is
 * 100 once the plug-in class loads. The tests then follow a pay through the plug-in's result
 * broadcast to the listener and to the partner report logged by the stubbed plug-in.
 */
package com.welmeto.iyoupay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytabex.pushcoin.yyh.MainActivity;
import com.cytabex.pushcoin.yyh.TestApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IYouPayTest {

	private final List<String> heard = new ArrayList<String>();
	private MainActivity activity;

	@Before
	public void init() {
		activity = TestApp.startMain("");
		IYouPay.getInstance().init(activity, "app", "ch", code -> heard.add("init " + code));
		TestApp.waitFor(() -> !heard.isEmpty());
	}

	@Test
	public void aPaidResultSendsThePartnerReport() {
		IYouPayInterface.setNextResult(0);
		IYouPay.getInstance().startPay(activity, "o1", "p1", 600, "gems", "50 gems", "x",
				(result, serial) -> heard.add(result + " " + serial));
		TestApp.waitFor(() -> heard.size() == 2);
		// The serial the listener gets is the order id joined to the ext value with "|".
		assertEquals(List.of("init 100", "0 o1|x"), heard);
		String report = TestApp.logs("IYouPay").get(0);
		for (String field : List.of("channelId=ch", "appId=app", "orderId=o1|x", "payId=p1", "payTitle=gems",
				"payDescription=50 gems", "payPrice=600", "ext=x", "gameName=Push Coin"))
			assertTrue(report, report.contains(field));
		// The channel id is read back from the last partner report.
		assertEquals("ch", IYouPay.getChannelID());
	}

	@Test
	public void aSecondPayWhileOneIsOpenAnswers204ToItsOwnListener() {
		IYouPayInterface.setNextResult(0);
		Map params = new HashMap();
		params.put("activity", activity);
		params.put("serial", "o1");
		params.put("payPrice", 600);
		// The first pay is started from a raw map holding only activity, serial and payPrice.
		IYouPay.getInstance().startPayWithFee(activity, params, (result, serial) -> heard.add("first " + result + " " + serial));
		IYouPay.getInstance().startPay(activity, "o2", "p2", 100, "key", "a key", "",
				(result, serial) -> heard.add("second " + result + " " + serial));
		TestApp.waitFor(() -> heard.size() == 3);
		// The second pay is refused with 204 while the first is still open. The first's answer
		// only arrives after that refusal.
		assertEquals(List.of("init 100", "second 204 o2", "first 0 o1"), heard);
		// Only the first pay produces a partner report.
		assertTrue(TestApp.logs("IYouPay").get(0).contains("orderId=o1"));
	}
}
