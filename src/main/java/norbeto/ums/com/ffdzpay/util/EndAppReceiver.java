/*
 * Broadcast receiver that logs the current operator out of the remote service whenever a broadcast
 * arrives. It sends the stored operator id as "username" to the logout endpoint through an RxJava
 * stream. On a successful response it shows a toast and restarts LoginActivity in a fresh task. On
 * an error it shows the exception message as a toast.
 */
package norbeto.ums.com.ffdzpay.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.bean.BaseLoginOrOutResponse;
import norbeto.ums.com.ffdzpay.http.LoginOrLogoutLoader;
import norbeto.ums.com.ffdzpay.ui.LoginActivity;

public class EndAppReceiver extends BroadcastReceiver {
	private LoginOrLogoutLoader mLoginOrOutService; //退出service
	/**
	 * Kept in the receiver instance, so a repeated logout overwrites the single "username" entry
	 * rather than adding another.
	 */
	private Map<String, String> logoutReqMap = new HashMap<>(); //退出请求参数Map
	@Override
	public void onReceive(final Context context, final Intent intent) {
		System.out.println("!!!!!!!!!!!!!!!!");
			logout(context,intent);
	}
	/*
	 * 退出处理
	 */
	private void logout(final Context context, final Intent intent) {
		// A new loader is created for every broadcast.
		mLoginOrOutService = new LoginOrLogoutLoader();
		logoutReqMap.put("username", AppConfig.getAppConfig().getStringValue("operId"));
		mLoginOrOutService.logout(logoutReqMap,"https://api.example/authapi/logout").subscribe(
				new Consumer<BaseLoginOrOutResponse>() {
					@Override
					public void accept(@NonNull BaseLoginOrOutResponse baseResponese) throws Exception {
						if (baseResponese.isSuccess()) {
							ToastUtil.toast(context.getString(R.string.login_out_success));
							// The received broadcast Intent is reused as the launch Intent for
							// LoginActivity. Its extras and action are not cleared.
							intent.setClass(context,
									LoginActivity.class);
							// 清空任务栈并跳转到登录页
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							// NEW_TASK is needed because a receiver's Context is not an Activity.
							// CLEAR_TASK only takes effect together with it.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						// A response with isSuccess false reaches neither branch, so the user sees
						// nothing.
						ToastUtil.toast(throwable.getMessage());
					}
				});
	}

}
