/*
 * init must run before any toast, because every toast is made on the stored application context.
 * The static Toast reference is what lets each new message cancel the one before it.
 */
package norbeto.ums.com.ffdzpay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the application context. A new toast replaces the one still showing; calls from
 * other threads are passed to the main thread.
 */
public class ToastUtil {

    private static Context mContext;
    private static Toast mToast;
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the thread
     * that shows toasts.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId, int duration) {
        toast(mContext.getString(resId), duration);
    }

    public static void toast(final String msg, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    toast(msg, duration);
                }
            });
            return;
        }
        // Cancelling first stops quick successive messages from queuing up. Only the newest one
        // stays on screen.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, duration);
        mToast.show();
    }
}
