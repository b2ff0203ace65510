/*
 * Keeps at most one non-cancellable progress dialog in a static field. show creates one only when
 * none is showing, and cancel dismisses it and clears the field.
 */
package norbeto.ums.com.ffdzpay.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time; showing again only changes its message.
 */
public class ProgressUtil {

    private static ProgressDialog mDialog;

    private ProgressUtil() {
    }

    public static void show(Context context, String message) {
        // A dialog that was dismissed some other way is no longer showing, so a new one is made on
        // the context given here.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new ProgressDialog(context);
            mDialog.setCancelable(false);
            mDialog.setMessage(message);
            mDialog.show();
        } else {
            mDialog.setMessage(message);
        }
    }

    public static void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
