package com.syroro.sdk;

/**
 * 支付回调
 */
public interface FtxPayCallback {

	/**
	 * 支付成功 
	 */
	public void onPaySucceed();
	
	/**
	 * 支付失败
	 */
	public void onPayFailed(String msg);

}
