/*
 * Checks the order book that Payment.payOrderManager holds: saveOrder records an order by IAP id,
 * order id, trade id and pay type, and later calls move it to success, failure or a checker's
 * answer. isUsed(payType) follows these state changes, and check(listener) replays only some of
 * the stored orders. Each test works on the shared instance set up in start().
 */
package com.fentera.technology.iap.payOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytabex.pushcoin.yyh.MainActivity;
import com.cytabex.pushcoin.yyh.TestApp;
import com.fentera.technology.iap.Payment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

	/**
	 * Synchronized because checker answers may be added off the test thread, and the test waits
	 * for them with TestApp.waitFor.
	 */
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Records each answer as "result iapId payType orderID". For example, saveOrder(2, …, "o1", …,
	 * 5) followed by a success gives "0 2 5 o1".
	 */
	private final PayOrderListener listener = (result, iapId, payType, orderID) -> heard
			.add(result + " " + iapId + " " + payType + " " + orderID);
	private MainActivity main;
	private PayOrder orders;

	@Before
	public void start() {
		main = TestApp.startMain("");
		orders = Payment.payOrderManager;
	}

	@Test
	public void eachStateChangeMovesThePayTypesCounter() {
		// The arguments are the IAP id, a flag, the order id, the trade id and the pay type. Here
		// pay type 5 counts as used while the order is open.
		orders.saveOrder(2, false, "o1", "t1", 5);
		assertTrue(orders.isUsed(5));
		orders.payFailed("o1");
		assertFalse(orders.isUsed(5));
		orders.saveOrder(2, false, "o2", "t2", 5);
		// A failure found while checking goes by trade id, not by order id.
		orders.payFailedByChecking("t2");
		assertFalse(orders.isUsed(5));
		orders.payFailed("o2");
		orders.saveOrder(2, false, "o3", "t3", 5);
		orders.paySuccess("o3");
		// success is sticky: a later failure does not clear it
		orders.saveOrder(2, false, "o4", "t4", 5);
		orders.payFailed("o4");
		assertTrue(orders.isUsed(5));
		orders.check(listener);
		// None of these settled orders is replayed by check.
		assertEquals(List.of(), heard);
	}

	@Test
	public void ordersAreKeptAcrossANewPayOrder() {
		orders.saveOrder(2, true, "o1", "t1", 5);
		orders.paySuccessByChecking("t1");
		// A second PayOrder on the same activity sees the order saved through the shared instance,
		// so saved orders outlive the object.
		PayOrder reloaded = new PayOrder(main);
		assertFalse(reloaded.isIapInvalid(2));
		assertTrue(reloaded.isIapInvalid(3));
		reloaded.check(listener);
		assertEquals(List.of("0 2 5 o1"), heard);
	}

	@Test
	public void anUnknownOrderAnswersNone() {
		orders.paySuccess("missing");
		// An unknown order answers -1 with IAP id 0, pay type 0 and an empty order id.
		orders.payChecking("missing", listener);
		assertEquals(List.of("-1 0 0 "), heard);
	}

	@Test
	public void checkersDecideAfterTheQuickCheck() {
		// Each checker answers for its own pay type. SUCCESS is 0, FAILED is 1 and PAYING is 2.
		orders.addChecker(1, (order, answer) -> answer.notify(PayOrder.SUCCESS, order.IapId, order.payType, order.order));
		orders.addChecker(2, (order, answer) -> answer.notify(PayOrder.FAILED, order.IapId, order.payType, order.order));
		orders.addChecker(3, (order, answer) -> answer.notify(PayOrder.PAYING, order.IapId, order.payType, order.order));
		for (int payType = 1; payType <= 3; payType++) {
			orders.saveOrder(payType, false, "o" + payType, "t" + payType, payType);
			orders.payChecking("o" + payType, listener);
		}
		TestApp.waitFor(() -> heard.size() == 3);
		// Answers are sorted because they may arrive in any order.
		assertEquals(List.of("0 1 1 o1", "1 2 2 o2", "2 3 3 o3"), heard.stream().sorted().toList());
		assertFalse(orders.isUsed(2));
		heard.clear();
		orders.check(listener);
		// The PAYING order o3 is not replayed, and o2 comes before o1.
		assertEquals(List.of("1 2 2 o2", "0 1 1 o1"), heard);
	}
}
