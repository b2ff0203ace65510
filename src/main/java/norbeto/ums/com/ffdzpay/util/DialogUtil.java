/*
 * Builds and shows modal dialogs on the dialog_choose layout and passes each button tap to an
 * OnChooseListener. Both public kinds, confirm/cancel and confirm-only, go through one private
 * show method. That method first moves itself to the main thread if it was called from elsewhere.
 * It then creates the dialog, fills in the title and message, applies the optional text size and
 * gravity, and wires the buttons. The two-argument showOption takes its title from a string
 * resource, so the context passed in must be able to resolve resources.
 */
package norbeto.ums.com.ffdzpay.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import norbeto.ums.com.ffdzpay.R;

/**
 * Confirm/cancel and message dialogs on the app's dialog_choose layout (as MainActivity's exit
 * dialog). They can only be closed with their buttons, so the listener always hears one answer.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Each callback runs after the dialog has been dismissed. onCancel can only come from
     * showOption dialogs, because showMessage hides the cancel button and never gives it a
     * listener.
     */
    public interface OnChooseListener {
        void onConfirm();

        void onCancel();
    }

    public static void showOption(Context context, String message, OnChooseListener listener) {
        showOption(context, context.getString(R.string.activity_common_title_hint), message, listener);
    }

    public static void showOption(Context context, String title, String message, OnChooseListener listener) {
        // A text size of 0 and NO_GRAVITY tell show to keep the layout's own size and gravity.
        // true keeps the cancel button.
        show(context, title, message, 0, Gravity.NO_GRAVITY, true, listener);
    }

    /**
     * Message with a confirm button only. textSize is in sp; a gravity of 0 keeps the layout's.
     */
    public static void showMessage(Context context, String title, String message, float textSize,
                                   int gravity, OnChooseListener listener) {
        show(context, title, message, textSize, gravity, false, listener);
    }

    private static void show(final Context context, final String title, final String message,
                             final float textSize, final int gravity, final boolean withCancel,
                             final OnChooseListener listener) {
        // Dialogs are built on the main thread. From any other thread, the same arguments are
        // posted to the main looper and this call returns before the dialog exists, so the caller
        // cannot assume it is on screen yet.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, title, message, textSize, gravity, withCancel, listener);
                }
            });
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Neither the back key nor an outside touch can close the dialog. It only goes away
        // through its buttons, and each button both dismisses it and notifies the listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is set after show(), because show() runs the AlertDialog's own content
        // setup, which would replace a layout set before it. All the findViewById calls below
        // depend on dialog_choose being in place.
        dialog.show();
        dialog.setContentView(R.layout.dialog_choose);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        TextView content = dialog.findViewById(R.id.tvContent);
        content.setText(message);
        // A size of 0 or less keeps the layout's size. For example, 18 sets 18sp, so it scales
        // with the user's font setting.
        if (textSize > 0) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (gravity != Gravity.NO_GRAVITY) {
            content.setGravity(gravity);
        }
        Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so a listener that opens another dialog does not stack it
                // under this one. A null listener makes the button simply close the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        // For a message-only dialog, GONE removes the cancel button from the layout, and the early
        // return leaves it without a click listener.
        if (!withCancel) {
            btnCancel.setVisibility(View.GONE);
            return;
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
