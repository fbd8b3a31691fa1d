// Stand-in for China Telecom's pay SDK: no billing service here, so a pay answers payFailed
// unless a test has set the next answer.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	public static final int PAID = 0;
	public static final int FAILED = 1;
	public static final int CANCELLED = 2;

	private static int nextResult = FAILED;

	/** For tests: what the next pay answers (PAID, FAILED or CANCELLED). */
	public static void setNextResult(int result) {
		nextResult = result;
	}

	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity.getPackageName());
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		int result = nextResult;
		nextResult = FAILED;
		Log.i("EgamePay", "pay " + params + " -> " + result);
		if (result == PAID) {
			listener.paySuccess(params);
		} else if (result == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
