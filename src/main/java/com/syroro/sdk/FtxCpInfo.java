package com.syroro.sdk;

/**
 * CP信息
 */
public class FtxCpInfo {
	
	private boolean needLogin;
	private int loginId;
	/**
	 * Login fields are read only when needLogin is true; FtxSDK.init skips loginId and loginKey
	 * otherwise.
	 */
	private String loginKey = "";
	
	/**
	 * String fields start empty, so getters return null only after a setter is given null.
	 */
	private String yyhAppId = "";
	private String privateKey = "";
	private String publicKey = "";
	/**
	 * FtxSDK maps true to YYH orientation 0 and false to 1.
	 */
	private boolean isLandscape;
	
	/**
	 * Both iYouPay values go straight to IYouPay init, whose result alone decides the init
	 * callback.
	 */
	private String iYouPayAppId = "";
	private String iYouPayChannelId = "";

	/**
	 * @return Whether current game login is ON
	 */
	public boolean isNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * @return if current SDK Login is on, we need function to get loginID
	 */
	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	/**
	 * @return if current SDK Login is on, we need function to get loginKey
	 */
	public String getLoginKey() {
		return loginKey;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	/**
	 * @return private key for YYH
	 */
	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	/**
	 * @return public key for YYH
	 */
	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	/**
	 * @return Whether the game is in landscape
	 */
	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	/**
	 * @return get AppID for YYH
	 */
	public String getYyhAppId() {
		return yyhAppId;
	}

	public void setYyhAppId(String yyhAppId) {
		this.yyhAppId = yyhAppId;
	}

	/**
	 * @return get AppID for iYouPay
	 */
	public String getiYouPayAppId() {
		return iYouPayAppId;
	}

	public void setiYouPayAppId(String iYouPayAppId) {
		this.iYouPayAppId = iYouPayAppId;
	}

	/**
	 * @return get ChannelID for iYouPay
	 */
	public String getiYouPayChannelId() {
		return iYouPayChannelId;
	}

	public void setiYouPayChannelId(String iYouPayChannelId) {
		this.iYouPayChannelId = iYouPayChannelId;
	}
}
