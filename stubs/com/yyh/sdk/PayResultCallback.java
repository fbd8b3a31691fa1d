// Stand-in for the app market SDK's pay callback.
package com.yyh.sdk;

public interface PayResultCallback {
	public void onPaySuccess(int resultCode, String resultInfo);

	public void onPayFaild(int resultCode, String resultInfo);
}
