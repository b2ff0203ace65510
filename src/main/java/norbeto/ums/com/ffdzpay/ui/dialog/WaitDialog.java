/*
 * A loading dialog with no title that the user cannot cancel. It shows a message, a time line and
 * an image that spins in steps. The static show, hide and dismiss helpers accept a possibly null
 * dialog and return true only when it was null. The Context overloads forward to the host only
 * when it implements DialogControl. The spin is started when the views are built and again on each
 * show(), so every display starts it fresh.
 */
package norbeto.ums.com.ffdzpay.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.util.TLog;

/**
 * The loading dialog
 * 
 */
public class WaitDialog
        extends Dialog {

    private static final String TAG = "WaitDialog";

    private TextView _messageTv;
    private TextView timeTV;
    private View loadView;

    /**
     * Constructor
     * 
     * @param context
     *        , 窗口上下文由调用者处创建
     */
    public WaitDialog(Context context) {
        // Uses the loading style so the dialog gets its look from resources instead of the default
        // theme.
        super(context, R.style.dialog_loading);
        init(context);
    }

    public WaitDialog(Context context, int defStyle) {
        super(context, R.style.dialog_loading);
        init(context);
    }

    protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Returns false after dismissing a real dialog and true only when given null, so true means
     * there was nothing to close.
     */
    public static boolean dismiss(WaitDialog waitDialog) {
        boolean ret = true;
        if (waitDialog != null) {
            ret = false;
            waitDialog.dismiss();
        }
        return ret;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 隐藏等待提示框-仅当activity实现DialogControl接口时有效
     * 
     * @param ctx
     */
    public static void hide(Context ctx) {
        // Any other context is ignored silently, so callers get no sign that nothing was hidden.
        if (ctx instanceof DialogControl) {
            ((DialogControl) ctx).hideWaitDialog();
        }
    }

    /**
     * 隐藏等待提示框
     * 
     * @param waitDialog
     * @return
     */
    public static boolean hide(WaitDialog waitDialog) {
        // The return value works like dismiss: false means a dialog was hidden, true means null
        // was passed.
        boolean retcode = false;
        if (null != waitDialog) {
            waitDialog.hide();
            retcode = false;
        } else {
            retcode = true;
        }

        return retcode;
    }

    private void init(Context context) {
        this.setCancelable(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Views are looked up before setContentView so startLoad can attach the animation. The
        // setMessage, setTimeMessage and hideMessage methods rely on these fields and fail if the
        // layout lacks those ids.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
        _messageTv = layout.findViewById(R.id.waiting_tv);
        loadView = layout.findViewById(R.id.image_load);
        timeTV = layout.findViewById(R.id.tv_time);
        startLoad();
        this.setContentView(layout);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void startLoad() {
        // Rotates once around the view's own centre every 1200 ms and repeats about forever. If
        // the image view is missing, the animation still starts but is attached to nothing.
        Animation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1200);// 设置动画持续时间
        anim.setRepeatCount(Integer.MAX_VALUE);// 设置重复次数
        anim.setInterpolator(new DecelerateAccelerateInterpolator());
        anim.setFillAfter(true);// 动画执行完后是否停留在执行完的状态

        if (loadView != null) {
            loadView.setAnimation(anim);
        }
        anim.startNow();
    }

    private class DecelerateAccelerateInterpolator
            implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Rounds progress down to twelfths, so the image jumps by 30 degrees every 100 ms
            // instead of turning smoothly. For example, an input of 0.49 gives 5.88, which
            // truncates to 5 and returns 0.4167. The output reaches 1.0 only at the input of
            // exactly 1.0.
            int steps = 12;
            return (float) ((int) (input * steps) / (double) steps);
        }

    }

    /**
     * 显示等待提示框----仅当activity实现DialogControl接口时有效
     * 
     * @param ctx
     */
    public static void show(Context ctx) {
        if (ctx instanceof DialogControl) {
            ((DialogControl) ctx).showWaitDialog();
        }
    }

    /**
     * 显示等待提示框
     * 
     * @param waitDialog
     * @return
     */
    public static boolean show(WaitDialog waitDialog) {
        boolean retcode = false;
        if (null != waitDialog) {
            waitDialog.show();
            retcode = false;
        } else {
            retcode = true;
        }

        return retcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setMessage(int res) {
        _messageTv.setText(res);
    }

    public void setMessage(String msg) {
        _messageTv.setText(msg);
    }

    public void setTimeMessage(String msg) {
        timeTV.setText(msg);
    }

    public void hideMessage() {
        _messageTv.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Returning true consumes the menu and home keys while the dialog is shown; all other
        // keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            TLog.e(TAG, "onKeyDown", "您按下了HOME按键或者是菜单按键");
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void show() {
        // Restarting after super.show() makes a dialog that was hidden and then shown again spin
        // from the start.
        super.show();

        startLoad();
    }

}
