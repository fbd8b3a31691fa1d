/*
 * Holds shared constants: third-party channel and game IDs, app and analytics keys, statistics
 * switches, and integer codes that identify carrier payment channels.
 */
package com.fentera.technology;

public class Config {
	
	// 第三方渠道ID
	public static final String SOCO_CHANNEL_ID = "25"; 
	
	// 社区游戏ID
	public static final String SOCO_GAME_ID = "194";
	
	// 应用汇AppId RSA
	public static final String appId = "YOUR_APP_ID"; 
	public static final String privateKey = "YOUR_PRIVATE_KEY";
	public static final String publicKey = "YOUR_PUBLIC_KEY";
	
	// 应用汇合作ID 
	public static final String TG_PARTNER_ID = "应用汇";
	// TalkingGame APP ID
	public static final String TG_APP_ID = "YOUR_TALKINGDATA_APP_ID";
	
	// 上线调试使用
	public static final boolean bTongjiDebug = false;
	
	// 开启统计
	public static boolean bTongji = true;
	
	/**
	 * Unlike the pay-method codes below, this value is not final and can be reassigned at runtime.
	 */
	public static int TQM = 25;
	// 未知通道
	public static final int PAYMETHOD_UNKNOWN = 9;
	// 移动MM
	public static final int PAYMETHOD_YIDONG = 2;
	// 联通
	public static final int PAYMETHOD_LIANTONG = 3;
	// 电信
	public static final int PAYMETHOD_DIANXIN = 5;

}
