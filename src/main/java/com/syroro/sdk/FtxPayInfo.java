/*
 * Carries one order to FtxSDK.pay as a plain bean with no checks. Paymentyyh sets the type, order
 * id, goods id, goods name and price; the description, custom data and callback URL stay null
 * unless a caller sets them.
 */
package com.syroro.sdk;

/**
 * 支付订单信息，totalPrice以分为单位
 */
public class FtxPayInfo {

	/**
	 * The values for setType; Paymentyyh passes PAY_TYPE_YYH.
	 */
	public static final int PAY_TYPE_YYH = 1;
	public static final int PAY_TYPE_IYP = 2;

	private int type;
	private String orderId;
	private String goodsId;
	private String goodsName;
	private String goodsDes;
	/**
	 * Paymentyyh copies IapInfo.price here unchanged, so an item priced at 500 fen is sent as 500,
	 * not 5.
	 */
	private int totalPrice;
	private String customData;
	private String callbackUrl;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDes() {
		return goodsDes;
	}

	public void setGoodsDes(String goodsDes) {
		this.goodsDes = goodsDes;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getCustomData() {
		return customData;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
}
