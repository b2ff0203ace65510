/*
 * Shows a modal "printing" dialog and tells the caller when the user closes it with Back. show()
 * first dismisses any dialog it still holds, so each instance has at most one open. It then
 * inflates dialog_progress, sets the printing message and applies a fixed 560x420 size. The key
 * handler swallows the camera key; when Back is released, it dismisses the dialog and notifies the
 * registered OnKeyListener.
 */
package norbeto.ums.com.ffdzpay.printer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norbeto.ums.com.ffdzpay.R;

/**
 * 对话框
 */
public class PrintAlertDialog {
    private Dialog mDialog;
    private Context context;
    private AnimationDrawable animation;
    /**
     * Read when the key event arrives, so it may be set before or after show().
     */
    private OnKeyListener mListener;

    public PrintAlertDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // Closes a dialog left from an earlier show() so it is not orphaned when mDialog is
        // replaced.
        dismiss();
        mDialog = new Dialog(context, R.style.progress_dialog);
        // Not cancelable, so Back does not close the dialog by default; only the key handler below
        // closes it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        mDialog.setContentView(view);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(560, 420);
        TextView textView = view.findViewById(R.id.tv_message);
        textView.setText(R.string.print_alert_dialog_printing);
        // The view is set a second time so the fixed layout params take effect.
        mDialog.setContentView(view, lp);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // swallow the camera key while printing
                if (KeyEvent.KEYCODE_CAMERA == keyCode) {
                    // Returning true consumes the camera key, so it does nothing while the dialog
                    // is up.
                    return true;
                }
                // Only the release of Back acts; the press falls through to the final return
                // false.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        if (null != mListener) {
                            mListener.onCancel();
                            // Without a listener the dialog is still dismissed, but the event is
                            // reported unconsumed.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        mDialog.show();
    }

    /**
     * Works when nothing is showing, and it nulls the fields so repeated calls do nothing.
     */
    public void dismiss() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void setKeyListener(OnKeyListener listener) {
        mListener = listener;
    }

    /**
     * Callback run after a Back release has closed the dialog.
     */
    public interface OnKeyListener {
        public void onCancel();
    }

}
