/*
 * Application class that loads the native library megjb after the parent wrapper has set up.
 */
package com.cytabex.pushcoin.yyh;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {
	public void onCreate() {
	  super.onCreate();
	  System.loadLibrary("megjb");
	}
}
