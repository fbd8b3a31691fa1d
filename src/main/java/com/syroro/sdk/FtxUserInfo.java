/*
 * Holds one player account's fields as a plain bean. Each setter stores its value as given and
 * each getter returns it, with no checks and no defaults beyond Java's: 0 for userId, false for
 * actived and null for the strings.
 */
package com.syroro.sdk;

/**
 * 玩家账号信息
 */
public class FtxUserInfo {

	private String userName;
	/**
	 * An int, so an unset id reads as 0 and cannot be told apart from an account whose id is 0.
	 */
	private int userId;
	private String nickName;
	private String password;
	private String accountType;
	private String ticket;
	private String avatarUrl;
	private String loginWay;
	private String openName;
	/**
	 * Starts false until setActived(true) is called.
	 */
	private boolean actived;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getLoginWay() {
		return loginWay;
	}

	public void setLoginWay(String loginWay) {
		this.loginWay = loginWay;
	}

	public String getOpenName() {
		return openName;
	}

	public void setOpenName(String openName) {
		this.openName = openName;
	}

	public boolean isActived() {
		return actived;
	}

	public void setActived(boolean actived) {
		this.actived = actived;
	}
}
