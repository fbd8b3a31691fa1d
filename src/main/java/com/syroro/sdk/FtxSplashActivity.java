/*
 * Abstract launch activity that hands itself to FtxSDK.splash on creation; subclasses implement
 * onSplashComplete, which runs off the UI thread.
 */
package com.syroro.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * 闪屏活动
 */
public abstract class FtxSplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FtxSDK sdk = FtxSDK.getInstance();
		sdk.splash(this);
	}
	
	public abstract void onSplashComplete();
	
}
