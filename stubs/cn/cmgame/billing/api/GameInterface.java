// Stand-in for China Mobile's game billing SDK: no billing service here, so a pay answers unpaid (2)
// unless a test has set the next answer; exit shows a plain confirm dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		public void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		public void onConfirmExit();

		public void onCancelExit();
	}

	private static final int UNPAID = 2;
	private static int nextResult = UNPAID;

	/** For tests: the result code of the next doBilling (1 paid). */
	public static void setNextResult(int resultCode) {
		nextResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp " + activity.getPackageName());
	}

	public static void doBilling(Activity activity, boolean isRepeated, boolean useSms,
			String billingIndex, String cpParam, IPayCallback callback) {
		int result = nextResult;
		nextResult = UNPAID;
		Log.i("GameInterface", "doBilling " + billingIndex + " -> " + result);
		callback.onResult(result, billingIndex, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
