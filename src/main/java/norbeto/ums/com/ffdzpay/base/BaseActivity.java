/*
 * Serves as the common base for screens, managing the device service session across the lifecycle
 * and offering thread-hopping helpers for titles, toasts, alert dialogs and a wait dialog.
 * onCreate records the screen in a static field and binds DeviceServiceManager to it; onStop logs
 * the device service out when it is logged in. The wait dialog is one cached instance shared by
 * all showWaitDialog overloads and cleared by hideWaitDialog; one overload adds a per-second
 * countdown that closes the screen when it reaches zero.
 */
package norbeto.ums.com.ffdzpay.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.ui.dialog.CommonToast;
import norbeto.ums.com.ffdzpay.ui.dialog.DialogControl;
import norbeto.ums.com.ffdzpay.ui.dialog.DialogHelper;
import norbeto.ums.com.ffdzpay.ui.dialog.WaitDialog;
import norbeto.ums.com.ffdzpay.util.TLog;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

@SuppressWarnings("ALL")
public abstract class BaseActivity extends AppCompatActivity implements DialogControl {

	private static final String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Static reference overwritten by every onCreate, so it holds the most recently created screen
	 * until that screen is destroyed.
	 */
	public static BaseActivity mContext;
	public static final String INTENT_ACTION_EXIT_APP = "INTENT_ACTION_EXIT_APP";
	protected LayoutInflater mInflater;


    /**
     * Set true in onCreate and never cleared in this class; showWaitDialog and hideWaitDialog do
     * nothing while it is false.
     */
    private boolean _isVisible;
	/**
	 * The single wait dialog reused by every showWaitDialog call until hideWaitDialog dismisses
	 * and clears it.
	 */
	private WaitDialog _waitDialog;
	public String json;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points to this screen, so destroying an
		// older screen does not drop a newer one.
		if (mContext == this)
			mContext = null;

	}

	@Override
	protected void onStop() {
		// Each stop releases the device service session, so any screen that needs the device again
		// must log in after it restarts.
		if(DeviceServiceManager.getInstance().isLogin())
			DeviceServiceManager.getInstance().logout();
		super.onStop();
	}

	@Override
	public void onStart() {
		TLog.d(TAG, getClass().getSimpleName(), "enter.");

		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Assigned before init so the device service manager is bound to this screen.
		mContext = this;
		// Binds the singleton to this screen; a session logged in before stays logged in, so
		// the next onStop releases it.
		DeviceServiceManager.init(mContext);
		_isVisible = true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar up arrow acts like the back key.
				onBackPressed();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 启动Activity时会调用，只要回到当前Activity就会调用
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * runOnUiThread runs at once on the UI thread but only posts from other threads, so this try
	 * catches errors from the lookup or setText only when called on the UI thread.
	 */
	public void setTitleName(final String name,final int id){
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					TextView tv = findViewById(id);
					tv.setText(name);

				}
			});

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The int name is passed to setText as a string resource id.
	 */
	public void setTitleName(final int name,final int id){
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					TextView tv = findViewById(id);
					tv.setText(name);

				}
			});

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(final String msg)
	{
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtil .toast(msg,Toast.LENGTH_SHORT);
			}
		});

	}
	public void showToast(final int msgResId)
	{
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtil .toast(msgResId,Toast.LENGTH_SHORT);
			}
		});

	}
	/**
	 * Unlike the two toasts above, this path and the overload below are not posted to the UI
	 * thread, so they must be called from it.
	 */
	public void showToast(int msgResid,int icon,int gravity) {
		showToast(this.getString(msgResid), icon, gravity);
	}

	public void showToast(String message, int icon, int gravity) {
		CommonToast toast = new CommonToast(this);
		toast.setMessage(message);
		toast.setMessageIc(icon);
		toast.setLayoutGravity(gravity);
		toast.show();
	}


	/**
	 * 显示对话框
	 * @param msg    要显示的消息
	 * @param accept 事件处理
	 */
	public void showDialog(final String msg, final Runnable accept, final Runnable cancel){
		// The dialog cannot be dismissed by back or outside touch; it always has an OK button, and
		// a Cancel button only when cancel is not null.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
				builder.setTitle(R.string.activity_common_title_hint)
						.setMessage(msg)
						.setCancelable(false).create();
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (accept != null) {
							accept.run();
						}
					}
				});



				if (cancel != null) {
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							cancel.run();
						}
					});
				}

				builder.show();
			}
		});
	}


    /**
     * 显示等待提示
     * @return
     */
    @Override
    public WaitDialog showWaitDialog(){
        return showWaitDialog(R.string.waitting);
    }

    /**
     * 显示等待提示
     * @param resid
     * @return
     */
    @Override
    public WaitDialog showWaitDialog(int resid){
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(final String message){
        // Returns null when the screen is not visible, so callers must allow for a null dialog.
        if (!_isVisible) { return null; }
        // A cached dialog is reused and only its message is changed, so the text given at creation
        // does not stick.
        if (_waitDialog == null) {
            _waitDialog = DialogHelper.getWaitDialog(BaseActivity.this, message);
        }
        if (_waitDialog != null) {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    _waitDialog.setMessage(message);
                    _waitDialog.show();
                }
            });
        }
        return _waitDialog;
    }

    public WaitDialog showWaitDialog(int resid,int time){
		return showWaitDialog(getString(resid),time);
    }

    /**
     * Shows the wait dialog with a countdown of time seconds. Ticks start at once and repeat every
     * 1000 ms, each taking one second off; for time 3 the ticks at 0, 1000 and 2000 ms show "2S",
     * "1S" and "0S", and the last one dismisses the dialog and finishes the screen.
     */
    public WaitDialog showWaitDialog(final String message,final int time){

		if (!_isVisible) { return null; }
		if (_waitDialog == null) {
			_waitDialog = DialogHelper.getWaitDialog(this, message);
		}
		if (_waitDialog != null) {

			final Timer timer = new Timer();

			// The no-argument Handler binds to the calling thread's Looper, so this overload must
			// run on a thread that has one, such as the UI thread; any message it receives cancels
			// the timer.
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					timer.cancel();
				}
			};

			TimerTaskd taskd = new TimerTaskd(this,_waitDialog,handler,time);
			timer.schedule(taskd,0,1000);
			// The message and show are set directly here, not posted, unlike the single-argument
			// overload.
			_waitDialog.setMessage(message);
			_waitDialog.show();
		}
		return _waitDialog;
	}

	/**
	 * run executes on the Timer thread but posts its work to the UI thread, so time and the dialog
	 * are touched only there.
	 */
	class TimerTaskd extends TimerTask{
		private BaseActivity activity;
		private WaitDialog dialog;
		private Handler handler;
		public int time;

		public TimerTaskd(BaseActivity activity, WaitDialog dialog,Handler handler,int time) {
			this.activity = activity;
			this.dialog = dialog;
			this.handler = handler;
			this.time = time;
		}

		@Override
		public void run() {

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					time--;
					dialog.setTimeMessage(time+"S");
					// If the dialog was dismissed elsewhere, for example by hideWaitDialog, the
					// timer stops without finishing the screen, provided time has not yet reached
					// zero.
					if (!dialog.isShowing()){
						handler.sendEmptyMessage(0);
					}
					if(time <= 0){
						dialog.dismiss();
						handler.sendEmptyMessage(0);
						activity.finish();
					}
				}
			});

		}

	}


	public void onFail(final String title, final String reason) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void hideWaitDialog(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clearing the cached dialog makes the next showWaitDialog build a new one.
				if(!_isVisible){ return; }
				if (_waitDialog != null) {
					try {
						_waitDialog.dismiss();
						_waitDialog = null;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		TLog.e( TAG,"onActivityResult", "requestCode:" + requestCode + "; resultCode:" + resultCode
				+ "; data:" + (data == null ? null : data.getStringExtra("data")));
		if(data == null){
			TLog.e(TAG,"onActivityResult","返回的Intent为空");
		}
		// Any returned result, even with no data, dismisses the wait dialog.
		hideWaitDialog();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu and home keys so the default handling does not run.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			TLog.i(TAG,"onKeyDown","您按下了是菜单按键");
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			TLog.i(TAG,"onKeyDown","您按下了Home键");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public void finish() {
        // The dialog is dismissed before the screen finishes so its window does not outlive the
        // activity; the cached field is not cleared.
        if (_waitDialog != null) {
            _waitDialog.dismiss();
        }
		super.finish();
	}

	public void setWindowStatusBarColor(int colorResId){
		try {
			// setStatusBarColor exists from API 21, and the status bar color is drawn only with
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; on older versions this does nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getResources().getColor(colorResId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startActivityForResult(@RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
	}
}
