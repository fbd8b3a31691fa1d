package com.syroro.sdk;

/**
 * 闪屏回调接口
 */
interface FtxSplashCallback {
	
	/**
	 * 闪屏结束
	 */
	public void onSplashFinish();

}
