package com.syroro.sdk;

/**
 * SDK初始化回调接口
 */
public interface FtxInitCallback {


	/**
	 * SDK初始化成功
	 */
	public void onInitSucceed();
	
	/**
	 * SDK初始化失败
	 */
	public void onInitFailed(String msg);

}
