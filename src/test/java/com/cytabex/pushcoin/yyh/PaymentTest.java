/*
 * Drives AndroidPlatform.pay on each SIM operator and checks which channel answers, shown as the
 * payType in each recorded answer, and what the channel SDKs log. Each queued result sets the
 * outcome of the next pay only, as the later failed answers show.
 */
package com.cytabex.pushcoin.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.cytabex.platform.PaymentListener;
import com.fentera.technology.iap.IapConfig;
import com.fentera.technology.iap.Payment;
import com.unicom.dcLoader.Utils;
import com.yyh.sdk.YYHSDKAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private final AndroidPlatform platform = new AndroidPlatform();
	private final List<String> answers = new ArrayList<String>();
	private final PaymentListener listener = (success, orderId, itemSellId, payType) -> answers
			.add(success + " " + orderId + " " + itemSellId + " " + payType);

	@Test
	public void chinaMobilePaysAndSendsFailuresAtMostOnceASecond() {
		TestApp.startMain("46000");
		// Operator 46000 selects pay channel 2, which the answers carry as payType.
		assertEquals(2, Payment.payChannel);
		GameInterface.setNextResult(1);
		platform.pay(IapConfig.IAP_2, "a", listener);
		platform.pay(IapConfig.IAP_2, "b", listener);
		platform.pay(IapConfig.IAP_2, "c", listener);
		// The third pay comes within a second of the failed second one and gets no answer at all.
		assertEquals(List.of("true a 2 2", "false b 2 2"), answers);
		List<String> stat = TestApp.logs("TalkingData");
		assertTrue(stat.contains("onChargeRequest a 宝石50 5.0 CNY 50.0 移动基地支付"));
		assertTrue(stat.contains("onChargeSuccess a"));
		// The request for a is logged, and only a logs a success.
		assertTrue(!stat.contains("onChargeSuccess b"));
	}

	@Test
	public void unicomPays() {
		TestApp.startMain("46001");
		Utils.getInstances().setNextResult(1);
		platform.pay(IapConfig.IAP_5, "a", listener);
		platform.pay(IapConfig.IAP_5, "b", listener);
		// Operator 46001 answers with payType 3.
		assertEquals(List.of("true a 5 3", "false b 5 3"), answers);
		assertTrue(TestApp.logs("Unipay").get(0).startsWith("pay 004 "));
	}

	@Test
	public void telecomPays() {
		TestApp.startMain("46011");
		EgamePay.setNextResult(EgamePay.PAID);
		platform.pay(IapConfig.IAP_8, "a", listener);
		platform.pay(IapConfig.IAP_8, "b", listener);
		// A cancelled result is reported as a failure too.
		EgamePay.setNextResult(EgamePay.CANCELLED);
		platform.pay(IapConfig.IAP_8, "c", listener);
		assertEquals(List.of("true a 8 5", "false b 8 5", "false c 8 5"), answers);
		assertTrue(TestApp.logs("EgamePay").get(1).startsWith("pay {toolsAlias=TOOL1} "));
	}

	@Test
	public void appMarketPaysOnAnUnknownCarrierInYuan() {
		TestApp.startMain("");
		// An empty operator falls back to channel 9, whose SDK logs the price in yuan: IAP_9 shows
		// as 25.0.
		assertEquals(9, Payment.payChannel);
		YYHSDKAPI.setNextPayPaid(true);
		platform.pay(IapConfig.IAP_9, "a", listener);
		platform.pay(IapConfig.IAP_9, "b", listener);
		assertEquals(List.of("true a 9 9", "false b 9 9"), answers);
		assertTrue(TestApp.logs("YYHSDK").contains(
				"startPay waresid=9 waresName=至尊礼包 cporderid=a price=25.0 cpprivateinfo=null notifyurl=null -> paid"));
	}

	@Test
	public void itemsOver3000FenGoThroughTheAppMarket() {
		TestApp.startMain("46000");
		platform.pay(IapConfig.IAP_3, "a", listener);
		// paid, so that China Mobile's once-a-second failure limit stays with its own test
		GameInterface.setNextResult(1);
		platform.pay(IapConfig.IAP_7, "b", listener);
		// On operator 46000, IAP_3 goes to channel 9 and fails with nothing queued there, while
		// IAP_7 stays on channel 2.
		assertEquals(List.of("false a 3 9", "true b 7 2"), answers);
	}

	@Test
	public void noChannelYetAnswersAtOnce() {
		TestApp.startMain("46000");
		Payment.payChannel = 0;
		platform.pay(IapConfig.IAP_2, "a", listener);
		// Channel 0 answers at once with a failure and payType 0, and leaves Payment.bPay false,
		// so the next pay is not blocked.
		assertEquals(List.of("false a 2 0"), answers);
		assertTrue(!Payment.bPay);
	}

	@Test
	public void aSecondPayWhileOneRunsIsIgnored() throws Exception {
		TestApp.startMain("");
		// the engine calls from its own thread; the pay runs on the UI thread
		Thread engine = new Thread(() -> platform.pay(IapConfig.IAP_2, "a", listener));
		engine.start();
		engine.join();
		// a is still running, so b is dropped with no answer; once a has answered, c runs and is
		// answered.
		platform.pay(IapConfig.IAP_2, "b", listener);
		TestApp.waitFor(() -> !answers.isEmpty());
		platform.pay(IapConfig.IAP_2, "c", listener);
		// No paid result was queued, so both a and c fail on channel 9.
		assertEquals(List.of("false a 2 9", "false c 2 9"), answers);
	}
}
