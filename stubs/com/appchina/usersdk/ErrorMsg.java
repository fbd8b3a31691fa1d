// Stand-in for the app market's sign-in error.
package com.appchina.usersdk;

public class ErrorMsg {
	public String message;

	public ErrorMsg(String message) {
		this.message = message;
	}
}
