package com.syroro.sdk;

/**
 * 玩家账号的响应接口
 * 主要处理登出回调
 */
public interface FtxUserListener {

	/**
	 * 玩家登录
	 */
	public void onLoginSucceed(FtxUserInfo info);
	
	/**
	 * 玩家登录失败
	 */
	public void onLoginFailed(String msg);
	
	/**
	 * 玩家从界面账号中登出
	 */
	public void onLogout();
	
}
