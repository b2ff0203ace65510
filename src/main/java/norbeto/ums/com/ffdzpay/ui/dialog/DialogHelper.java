package norbeto.ums.com.ffdzpay.ui.dialog;

import android.content.Context;

import norbeto.ums.com.ffdzpay.R;

/**
 * Builds the app's dialogs.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    /**
     * A loading dialog showing message. It is not shown yet; the caller shows it.
     */
    public static WaitDialog getWaitDialog(Context context, String message) {
        WaitDialog dialog = new WaitDialog(context, R.style.dialog_loading);
        dialog.setMessage(message);
        return dialog;
    }
}
