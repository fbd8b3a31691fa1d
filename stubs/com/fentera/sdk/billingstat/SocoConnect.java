// Stand-in for the billing-statistics SDK: no statistics server can be reached, so it answers
// bSuc=false with the carrier of the SIM (1 telecom, 2 unicom, 3 mobile, 0 other or none).
package com.fentera.sdk.billingstat;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;

public class SocoConnect {

	public static void init(Activity activity, String appId, String channelId, StatListener listener) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		int optType = 0;
		if (Arrays.asList("46003", "46005", "46011").contains(operator)) {
			optType = 1;
		} else if (Arrays.asList("46001", "46006", "46009").contains(operator)) {
			optType = 2;
		} else if (Arrays.asList("46000", "46002", "46004", "46007", "46008").contains(operator)) {
			optType = 3;
		}
		listener.payNotify(false, 0, optType, "");
	}
}
