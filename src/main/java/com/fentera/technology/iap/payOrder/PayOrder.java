/*
 * Tracks in-app purchase orders through the states WAITING, PAYING, SUCCESS or FAILED, then DONE,
 * and writes the whole list to SharedPreferences after state changes; the constructor reloads it.
 * Payment modules register a PayOrderCheck per pay type with addChecker. check(Order) calls that
 * checker, and its callback settles the order. A CheckOrderThread polls PAYING orders and drops
 * DONE ones, while check(listener) hands settled orders to the game. A "payDone_" counter per pay
 * type rises on each new order, falls on failure and is set to NONE on success. orderList and
 * checkThread are touched by both caller and worker threads.
 */
package com.fentera.technology.iap.payOrder;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class PayOrder {
	/**
	 * Makes at most one immediate query for a single order, because the loop runs once. It then
	 * reports the order's current state to the listener and, if the order is still PAYING, hands
	 * it to the periodic poller. An order that is not PAYING is reported at once with no query.
	 */
	private class QuickCheckThread extends Thread {
		private Order order;
		private PayOrderListener listener;
		
		public QuickCheckThread(Order checkOrder, PayOrderListener listener) {
			order = checkOrder;
			this.listener = listener;
		}
		
		public void run() {
			int times = 0;
			while (times < 1) {
				times++;
				if (order.state == PAYING) {
					if (bDebug) {
						System.out.println(">>>快速查询，订单号：" + order.order);
					}
					PayOrder.this.check(order);
					try {
						// Gives the checker's callback up to 5 s to change order.state before the
						// state is reported below.
						Thread.sleep(5000);
					} catch (Exception e) {}
				} else {
					listener.notify(order.state, order.IapId, order.payType, order.order);
					return;
				}
			}
			listener.notify(order.state, order.IapId, order.payType, order.order);
			// Keeps a single poller: a new one is started only when none exists or the old one has
			// ended.
			if (order.state == PAYING && (checkThread == null || !checkThread.isAlive())) {
				checkThread = null;
				checkThread = new CheckOrderThread();
				checkThread.start();
			}
		}
	}
	
	/**
	 * Every 60 s, walks the list backwards so that remove(i) skips no entries. It queries PAYING
	 * orders and removes DONE ones, and the thread ends after a pass that finds no PAYING order.
	 */
	private class CheckOrderThread extends Thread {
		public void run() {
			boolean bActive = true;
			while (bActive) {
				try {
					Thread.sleep(60 * 1000);
				} catch (Exception e) {
				}
				bActive = false;
				for (int i = orderList.size() - 1; i >= 0; i--) {
					Order order = orderList.get(i);
					if (order.state == PAYING) {
						bActive = true;
						if (bDebug) {
							System.out.println(">>>订单查询，订单号：" + order.order);
						}
						order.checkTimes++;
						// only query when checkTimes is a power of two
						if ((order.checkTimes - 1 & order.checkTimes) == 0)
							check(order);
					} else if (order.state == DONE) {
						if (bDebug) {
							System.out.println(">>>订单注销，订单号：" + order.order);
						}
						orderList.remove(i);
					}
				}
			}
		}
	}
	
	/**
	 * These values go into Order.state and are persisted. NONE also marks a payDone_ counter after
	 * success and is sent to a listener for an unknown order id.
	 */
	public final static int SUCCESS = 0;//支付成功
	public final static int FAILED = 1;//支付失败
	public final static int PAYING = 2;//尚未有结果
	public final static int DONE = 3;//已经处理好了订单
	public final static int WAITING = 4;//刚生成订单，但是还没开始跳出支付面板
	public final static int NONE = -1;//错误订单号
	
	public class Order {
		public int IapId; //计费点编号
		public boolean bUnique; //是否是买断制
		public String order; //订单号
		public String tradeOrder; //外部订单号
		public long timeStamp; //时间戳
		public int checkTimes; //检查次数
		public int payType; //支付方式
		public int state; //订单支付状态
	}
	private boolean bDebug = false;
	private Activity activity;
	private ArrayList<Order> orderList;
	private CheckOrderThread checkThread;
	private HashMap<Integer, PayOrderCheck> customCheck;
	private SharedPreferences sp;
	
	/**
	 * Only loads the saved orders; no thread starts until addChecker or payChecking.
	 */
	public PayOrder(Activity activity) {
		this.activity = activity;
		sp = activity.getSharedPreferences("SocoPayOrder", Activity.MODE_PRIVATE);
		orderList = new ArrayList<Order>();
		customCheck = new HashMap<Integer, PayOrderCheck>();
		load();
	}
	
	/**
	 * Registers or replaces the checker, promotes WAITING orders of every pay type to PAYING,
	 * queries PAYING orders of this type at once and drops DONE orders. The removals are not saved
	 * here. The poller starts only if some order of this type is PAYING.
	 */
	public void addChecker(int payType, PayOrderCheck checker) {
		customCheck.put(payType, checker);
		boolean bActive = false;
		for (int i = orderList.size() - 1; i >= 0; i--) {
			if (orderList.get(i).state == WAITING) {
				orderList.get(i).state = PAYING;
			}
			if (orderList.get(i).state == PAYING) {
				if (orderList.get(i).payType == payType) {
					bActive = true;
					if (bDebug) {
						System.out.println(">>>订单查询，订单号：" + orderList.get(i).order);
					}
					check(orderList.get(i));
				}
			} else if (orderList.get(i).state == DONE) {
				if (bDebug) {
					System.out.println(">>>订单注销，订单号：" + orderList.get(i).order);
				}
				orderList.remove(i);
			}
		}
		if (bActive && (checkThread == null || !checkThread.isAlive())) {
			checkThread = null;
			checkThread = new CheckOrderThread();
			checkThread.start();
		}
	}
	
	/**
	 * Decided by the newest order with this id, scanning from the end: it returns false only if
	 * that order was bUnique, and true when there is no such order.
	 */
	public boolean isIapInvalid(int iapId) {
		for (int i = orderList.size() - 1; i >= 0; i--) {
			if (orderList.get(i).IapId == iapId)
				return !orderList.get(i).bUnique;
		}
		return true;
	}
	
	/**
	 * The boolean is stored as bUnique. The new order is persisted before the payDone_ counter for
	 * its pay type is raised.
	 */
	public void saveOrder(int iapId, boolean type, String order, String tradeOrder, int payType) {
		Order newOrder = new Order();
		newOrder.IapId = iapId;
		newOrder.bUnique = type;
		newOrder.order = order;
		newOrder.tradeOrder = tradeOrder;
		newOrder.timeStamp = System.currentTimeMillis();
		newOrder.checkTimes = 0;
		newOrder.payType = payType;
		newOrder.state = WAITING;
		orderList.add(newOrder);
		save();
		doPay(payType);
	}
	
	/**
	 * Reports each SUCCESS or FAILED order once, newest first, then marks it DONE so later calls
	 * skip it. It saves only if something changed.
	 */
	public void check(PayOrderListener listener) {
		boolean bChange = false;
		for (int i = orderList.size() - 1; i >= 0; i--) {
			Order order = orderList.get(i);
			if (order.state == SUCCESS || order.state == FAILED) {
				listener.notify(order.state, order.IapId, order.payType, order.order);
				if (bDebug) {
					if (order.state == SUCCESS) {
						System.out.println(">>> 补单成功，回调游戏：order=" + order.order + ", 计费点id=" + order.IapId);
					} else {
						System.out.println(">>> 补单失败，回调游戏：order=" + order.order + ", 计费点id=" + order.IapId);
					}
				}
				order.state = DONE;
				bChange = true;
			}
		}
		if (bChange) {
			save();
		}
	}
	
	/**
	 * With no checker for the pay type, nothing happens beyond a debug message. SUCCESS and FAILED
	 * results go to the private handlers, which act only on PAYING orders. Any other result keeps
	 * the order PAYING until 48 h (172,800,000 ms, which fits in an int) have passed since
	 * timeStamp.
	 */
	private void check(final Order order) {
		if (customCheck.containsKey(order.payType)) {
			customCheck.get(order.payType).check(order, new PayOrderListener() {
				@Override
				public void notify(int result, int iapId, int payType, String orderID) {
					if (result == FAILED) {
						if (bDebug) {
							System.out.println(">>>订单支付失败，订单号：" + order.order + "，计费点：" + order.IapId + "，查询节点：" + order.checkTimes);
						}
						payFailed(order);
					} else if (result == SUCCESS) {
						if (bDebug) {
							System.out.println(">>>订单支付成功，订单号：" + order.order + "，计费点：" + order.IapId + "，查询节点：" + order.checkTimes);
						}
						paySuccess(order);
					} else {
						if (bDebug) {
							System.out.println(">>>订单支付尚未有结果，订单号：" + order.order + "，计费点：" + order.IapId + "，查询节点：" + order.checkTimes);
						}
						if (System.currentTimeMillis() - order.timeStamp > 48 * 60 * 60 * 1000) {
							if (bDebug) {
								System.out.println(">>>订单支付超时，订单号：" + order.order + "，计费点：" + order.IapId + "，查询节点：" + order.checkTimes);
							}
							payFailed(order);
						}
					}
				}
			});
		} else if (bDebug) {
			System.out.println(">>>查询订单的方式尚未定义，支付方式编号：" + order.payType);
			System.out.println(">>>请查看该支付方式对应的类是否正确调用了addChecker方法，如果对应的sdk具备自行查订单的功能，请无视这段信息。");
		}
	}

	/**
	 * Keys are indexed by list position. Entries at indexes at or above "len", left from a longer
	 * list, stay stored, but load reads only the first "len".
	 */
	private void save() {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("len", orderList.size());
		for (int i = orderList.size() - 1; i >= 0; i--) {
			editor.putInt("iap_" + i, orderList.get(i).IapId);
			editor.putBoolean("type_" + i, orderList.get(i).bUnique);
			editor.putString("order_" + i, orderList.get(i).order);
			editor.putString("tradeOrder_" + i, orderList.get(i).tradeOrder);
			editor.putLong("timeStamp_" + i, orderList.get(i).timeStamp);
			editor.putInt("times_" + i, orderList.get(i).checkTimes);
			editor.putInt("payType_" + i, orderList.get(i).payType);
			editor.putInt("state_" + i, orderList.get(i).state);
		}
		editor.commit();
	}
	
	/**
	 * A missing tradeOrder falls back to the order id, and a missing state falls back to PAYING.
	 */
	private void load() {
		int len = sp.getInt("len", 0);
		for (int i = 0; i < len; i++) {
			Order newOrder = new Order();
			newOrder.IapId = sp.getInt("iap_" + i, 0);
			newOrder.bUnique = sp.getBoolean("type_" + i, false);
			newOrder.order = sp.getString("order_" + i, "0");
			newOrder.tradeOrder = sp.getString("tradeOrder_" + i, newOrder.order);
			newOrder.timeStamp = sp.getLong("timeStamp_" + i, 0);
			newOrder.checkTimes = sp.getInt("times_" + i, 0);
			newOrder.payType = sp.getInt("payType_" + i, 0);
			newOrder.state = sp.getInt("state_" + i, PAYING);
			orderList.add(newOrder);
		}
	}
	
	/**
	 * Counts up only while the counter is non-negative, so once a success sets it to NONE it stays
	 * NONE.
	 */
	private void doPay(int payType) {
		int currentUsed = sp.getInt("payDone_" + payType, 0);
		if (currentUsed >= 0) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("payDone_" + payType, currentUsed + 1);
			editor.commit();
		}
	}
	
	/**
	 * Matches the game's order id, newest first. The i >= 0 test separates a match from an
	 * exhausted loop, because order still holds the last entry it examined. The order goes
	 * straight to DONE, so check(listener) will not report it.
	 */
	public void paySuccess(String orderID) {
		Order order = null;
		int i = orderList.size() - 1;
		for (; i >= 0; i--) {
			order = orderList.get(i);
			if (order.order.equals(orderID)
					&& (order.state == SUCCESS || order.state == PAYING || order.state == WAITING)) {
				break;
			}
		}
		if (i >= 0 && order != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("payDone_" + order.payType, NONE);
			editor.commit();
			order.state = DONE;
			save();
		} else {
			if (bDebug) {
				System.out.println(">>>订单没找到，错误订单号：" + orderID);
				System.out.println(">>>请注意调用paySuccess的时候，传入的是否是游戏中的订单号");
			}
		}
	}

	/**
	 * Matches by the external tradeOrder and sets SUCCESS rather than DONE, so the next
	 * check(listener) reports the order.
	 */
	public void paySuccessByChecking(String tradeOrder) {
		Order order = null;
		int i = orderList.size() - 1;
		for (; i >= 0; i--) {
			order = orderList.get(i);
			if (order.tradeOrder.equals(tradeOrder)
					&& (order.state == PAYING || order.state == WAITING)) {
				break;
			}
		}
		if (i >= 0 && order != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("payDone_" + order.payType, NONE);
			editor.commit();
			order.state = SUCCESS;
			save();
		} else {
			if (bDebug) {
				System.out.println(">>>订单没找到，错误订单号：" + tradeOrder);
				System.out.println(">>>请注意调用paySuccessByChecking的时候，传入的是否是支付时获取到的外部订单号");
			}
		}
	}
	
	private void paySuccess(Order order) {
		if (order.state == PAYING) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("payDone_" + order.payType, NONE);
			editor.commit();
			order.state = SUCCESS;
			save();
		}
	}
	
	/**
	 * An order already FAILED was counted down when it failed, so it is not counted down again.
	 * The > 0 test keeps the counter from going below 0 and leaves NONE untouched.
	 */
	public void payFailed(String orderID) {
		Order order = null;
		int i = orderList.size() - 1;
		for (; i >= 0; i--) {
			order = orderList.get(i);
			if (order.order.equals(orderID)
					&& (order.state == FAILED || order.state == PAYING || order.state == WAITING)) {
				break;
			}
		}
		if (i >= 0 && order != null) {
			if (order.state != FAILED) {
				int currentUsed = sp.getInt("payDone_" + order.payType, 0);
				if (currentUsed > 0) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("payDone_" + order.payType, currentUsed - 1);
					editor.commit();
				}
			}
			order.state = DONE;
			save();
		} else {
			if (bDebug) {
				System.out.println(">>>订单没找到，错误订单号：" + orderID);
				System.out.println(">>>请注意调用payFailed的时候，传入的是否是游戏中的订单号");
			}
		}
	}
	
	/**
	 * Sets FAILED so that the next check(listener) reports the failure.
	 */
	public void payFailedByChecking(String tradeOrder) {
		Order order = null;
		int i = orderList.size() - 1;
		for (; i >= 0; i--) {
			order = orderList.get(i);
			if (order.tradeOrder.equals(tradeOrder)
					&& (order.state == PAYING || order.state == WAITING)) {
				break;
			}
		}
		if (i >= 0 && order != null) {
			int currentUsed = sp.getInt("payDone_" + order.payType, 0);
			if (currentUsed > 0) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("payDone_" + order.payType, currentUsed - 1);
				editor.commit();
			}
			order.state = FAILED;
			save();
		} else {
			if (bDebug) {
				System.out.println(">>>订单没找到，错误订单号：" + tradeOrder);
				System.out.println(">>>请注意调用payFailedByChecking的时候，传入的是否是支付时获取到的外部订单号");
			}
		}
	}
	
	private void payFailed(Order order) {
		if (order.state == PAYING) {
			int currentUsed = sp.getInt("payDone_" + order.payType, 0);
			if (currentUsed > 0) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("payDone_" + order.payType, currentUsed - 1);
				editor.commit();
			}
			order.state = FAILED;
			save();
		}
	}

	/**
	 * Moves only a WAITING order to PAYING. With a listener, it runs one quick query and reports
	 * the result; without one, it starts the poller. With no checker for the pay type, no query is
	 * made. An unknown id sends NONE to the listener.
	 */
	public void payChecking(String orderID, PayOrderListener listener) {
		Order order = null;
		int i = orderList.size() - 1;
		for (; i >= 0; i--) {
			order = orderList.get(i);
			if (order.order.equals(orderID)
					&& order.state == WAITING) {
				break;
			}
		}
		if (i >= 0 && order != null) {
			order.state = PAYING;
			if (customCheck.containsKey(order.payType)) {
				if (listener != null) {
					new QuickCheckThread(order, listener).start();
				} else if (checkThread == null || !checkThread.isAlive()) {
					checkThread = null;
					checkThread = new CheckOrderThread();
					checkThread.start();
				}
			}
		} else {
			if (bDebug) {
				System.out.println(">>>订单没找到，错误订单号：" + orderID);
				System.out.println(">>>请注意调用payChecking的时候，传入的是否是游戏中的订单号");
			}
			if (listener != null) {
				listener.notify(NONE, 0, 0, "");
			}
		}
	}
	
	/**
	 * True while orders are counted as pending or after a success has set the counter to NONE.
	 */
	public boolean isUsed(int payType) {
		return sp.getInt("payDone_" + payType, 0) != 0;
	}
}
