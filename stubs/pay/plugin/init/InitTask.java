// Stand-in for the IYouPay plug-in loader: loads the plug-in's pay class from the app's class loader
// and broadcasts the init result (100 loaded, 101 not found).
package pay.plugin.init;

import android.app.Activity;
import android.content.Intent;

import com.welmeto.iyoupay.IYouPay;
import com.welmeto.iyoupay.IYouPayInitListener;

public class InitTask implements Runnable {

	private final Activity activity;

	public InitTask(IYouPay pay, Activity activity, IYouPayInitListener listener) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int resultCode;
		try {
			IYouPay.setPayClass(Class.forName("com.welmeto.iyoupay.IYouPayInterface", true,
					activity.getClassLoader()));
			resultCode = 100;
		} catch (ClassNotFoundException e) {
			resultCode = 101;
		}
		Intent intent = new Intent("com.ACTION_IYOUPAY_INIT_RESULT" + activity.getPackageName().toUpperCase());
		intent.putExtra("iyoupay_init_result_code", resultCode);
		activity.sendBroadcast(intent);
	}
}
