/*
 * Stand-in for China Mobile's game billing SDK (not to be had here). No payment is made:
 * doBilling answers unpaid unless a test's own call to setPaid(true) says otherwise.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {

	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static boolean musicEnabled = true;
	private static boolean paid = false;

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void doBilling(Context context, boolean isRepeated, boolean useSms,
			String billingIndex, String cpParam, IPayCallback callback) {
		// Calls back synchronously and ignores context, isRepeated, useSms and cpParam.
		callback.onResult(paid ? BILLING_SUCCESS : BILLING_FAILED, billingIndex, null);
	}

	public static void exit(Activity activity) {
		activity.finish();
	}
}
