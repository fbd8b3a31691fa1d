// Stand-in for the app market's signed-in account.
package com.appchina.usersdk;

public class Account {
	public int userId;
	public boolean actived;
	public String userName;
	public String nickName;
	public String password;
	public String accountType;
	public String ticket;
	public String avatarUrl;
	public String loginWay;
	public String openName;
}
