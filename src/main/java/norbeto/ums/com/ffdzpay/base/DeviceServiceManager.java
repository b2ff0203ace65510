/*
 * Wraps login and logout of the device service as one process-wide instance with a login flag.
 * BaseActivity binds it to each new screen through init and logs it out on onStop. login tries
 * once on the calling thread and, if the service is busy with another binder, retries every 100 ms
 * from the main thread until it succeeds or a different exception ends the attempts.
 */
package norbeto.ums.com.ffdzpay.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;

/**
 * Holds the device service login state for the process. getInstance returns null until init has
 * run; every later init binds the same instance to the new context and keeps its state.
 */
public class DeviceServiceManager {
    /**
     * Milliseconds between retries after a RequestException.
     */
    private static final int RELOGIN_DELAY = 100;

    private static DeviceServiceManager mInstance = null;

    /**
     * Set only after DeviceService.login returns without an exception, and cleared by logout
     * before the service call.
     */
    private boolean isLogin;

    private static final String TAG = "<DeviceServiceManager>";

    private Context mContext;
    /**
     * Bound to the main Looper, so retries run on the main thread whichever thread called login.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself on each RequestException with no retry limit; any other exception ends the
     * retries with isLogin still false.
     */
    private Runnable rLoginService = new Runnable() {
        @Override
        public void run() {
            try {
                // DeviceService.login这个方法，如果当前有正在执行的一笔业务，那么它会等待这笔业务执行完成，再向底层绑定Service
                // DeviceService.login这个方法，底层没有权限的走IPC通讯，有权限的话比如是系统应用，走JNI绑定service。
                // 每次调用DeviceService.login这个方法后，必须调用DeviceService.logout，
                DeviceService.login(mContext);
                isLogin = true;
                Log.wtf(TAG, "--------------------login----------------");
            } catch (ServiceOccupiedException e) {
                // TODO 处理异常
                e.printStackTrace();
            } catch (ReloginException e) {
                // TODO 可以调用logout接口解决
                e.printStackTrace();
            } catch (UnsupportMultiProcess e) {
                // TODO 当前系统版本不支持多进程，不能进行两个或两个以上进程绑定服务，可以调用logout接口解决
                e.printStackTrace();
            } catch (RequestException e) {
                // 说明当前进程正在被别的进程绑定，稍后重新登录（延时100ms重登录）
                mHandler.postDelayed(this, RELOGIN_DELAY);
            }
        }
    };

    private DeviceServiceManager(Context context) {
        mContext = context;
    }

    public static DeviceServiceManager getInstance() {
        return mInstance;
    }

    /**
     * Replacing the context on every call makes later logins bind with the most recently created
     * screen.
     */
    public static void init(Context context) {
        if (mInstance == null)
            mInstance = new DeviceServiceManager(context);
        mInstance.mContext = context;
    }

    /**
     * Returning from here does not mean the session is open, since a RequestException only
     * schedules a retry; check isLogin afterwards.
     */
    public void login() {
        try {
            // DeviceService.login这个方法，如果当前有正在执行的一笔业务，那么它会等待这笔业务执行完成，再向底层绑定Service
            // DeviceService.login这个方法，底层没有权限的走IPC通讯，有权限的话比如是系统应用，走JNI绑定service。
            // 每次调用DeviceService.login这个方法后，必须调用DeviceService.logout，
            DeviceService.login(mContext);

            isLogin = true;
            Log.wtf(TAG, "--------------------login----------------");
        } catch (ServiceOccupiedException e) {
            // TODO 处理异常
            e.printStackTrace();
        } catch (ReloginException e) {
            // TODO 可以调用logout接口解决
            e.printStackTrace();
        } catch (UnsupportMultiProcess e) {
            // TODO 当前系统版本不支持多进程，不能进行两个或两个以上进程绑定服务，可以调用logout接口解决
            e.printStackTrace();
        } catch (RequestException e) {
            // 说明当前进程正在被别的进程绑定，稍后重新登录（延时100ms重登录）
            mHandler.postDelayed(rLoginService, RELOGIN_DELAY);
        }
    }

    /**
     * The flag guard means repeated calls, or calls after a failed login, never reach
     * DeviceService.logout.
     */
    public void logout() {
        if (isLogin) {
            isLogin = false;

            DeviceService.logout();
            Log.wtf(TAG, "--------------------logout----------------");
        }
    }

    public boolean isLogin() {
        return isLogin;
    }
}
