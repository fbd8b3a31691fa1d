/*
 * Splash screen that opens MainActivity once the splash has finished and then closes itself.
 */
package com.cytabex.pushcoin.yyh;

import android.content.Intent;

import com.syroro.sdk.FtxSplashActivity;

public class LauncherActivity extends FtxSplashActivity {

	@Override
	public void onSplashComplete() {
		//此处是闪屏页播放结束之后的相关操作，一般用来关闭闪屏页，并启动游戏主界面。
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}
}
