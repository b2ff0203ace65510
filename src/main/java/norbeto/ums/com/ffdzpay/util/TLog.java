/*
 * Thin wrappers over android.util.Log that add the fixed "--Vector--" marker and a method name to
 * each message.
 */
package norbeto.ums.com.ffdzpay.util;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Log工具类
 *
 */
public class TLog {

	private static final String LOG_TAG = "--Vector--";

	/**
	 * Builds messages of the form "--Vector--, method, log". For example, method "onCreate" and
	 * log "ready" give "--Vector--, onCreate, ready".
	 */
	public static void i(@NonNull String TAG, @NonNull String method,  @NonNull String log) {
		Log.i(TAG, LOG_TAG + ", " + method + ", " + log);
	}

	public static void d(@NonNull String TAG, @NonNull String method,  @NonNull String log) {
		Log.d(TAG, LOG_TAG + ", " + method + ", " + log);
	}

	public static void w(@NonNull String TAG, @NonNull String method,  @NonNull String log) {
		Log.w(TAG, LOG_TAG + ", " + method + ", " + log);
	}

	public static void e(@NonNull String TAG, @NonNull String method,  @NonNull String log) {
		Log.e(TAG, LOG_TAG + ", " + method + ", " + log);
	}
}
