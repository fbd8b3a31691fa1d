// Stand-in for the IYouPay plug-in's pay class: no pay service here, so a pay is answered unpaid (1)
// by the defray broadcast unless a test has set the next answer; order reports are kept and logged.
package com.welmeto.iyoupay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

public class IYouPayInterface {

	private static final int UNPAID = 1;
	private static int nextResult = UNPAID;
	private static Map lastReport;

	/** For tests: the result code of the next pay (0 paid). */
	public static void setNextResult(int resultCode) {
		nextResult = resultCode;
	}

	public IYouPayInterface() {
	}

	public void startPay(Map params) {
		answer(params);
	}

	public void startPayWithFee(Map params) {
		answer(params);
	}

	private void answer(Map params) {
		int resultCode = nextResult;
		nextResult = UNPAID;
		Activity activity = (Activity) params.get("activity");
		Intent intent = new Intent("com.ACTION_IYOUPAY_DEFRAY_RESULT" + activity.getPackageName().toUpperCase());
		intent.putExtra("iyoupay_defray_result_code", resultCode);
		intent.putExtra("iyoupay_defray_result_cpserial", (String) params.get("serial"));
		activity.sendBroadcast(intent);
	}

	public void putPartnerService(Map params) {
		lastReport = params;
		Log.i("IYouPay", "partner report " + params);
	}

	public String getChannelId() {
		return lastReport == null ? null : (String) lastReport.get("channelId");
	}
}
