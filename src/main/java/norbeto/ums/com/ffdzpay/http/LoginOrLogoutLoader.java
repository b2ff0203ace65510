/*
 * Wraps three form-encoded POST calls (login, logout and the update check) behind methods that
 * return RxJava Observables. The caller supplies both the form fields and the full target URL. The
 * Retrofit interface is created once per loader from the shared service manager, and each raw
 * Observable is passed through the inherited observe() before it is returned.
 */
package norbeto.ums.com.ffdzpay.http;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import norbeto.ums.com.ffdzpay.bean.BaseLoginOrOutResponse;
import norbeto.ums.com.ffdzpay.bean.LoginData;
import norbeto.ums.com.ffdzpay.bean.VersionUpdateResponse;

public class LoginOrLogoutLoader extends BaseLoader {
	/**
	 * Built when the loader is constructed, so each loader instance holds its own service proxy.
	 */
	private LoginOrOutService mLoginOrOutService = RetrofitServiceMananger.getInstance().create(LoginOrOutService.class);

	//登出
	public Observable<BaseLoginOrOutResponse> logout(Map<String, String> map, String url) {
		return observe(mLoginOrOutService.logout(map, url));
	}

	//登录
	public Observable<LoginData> login(Map<String, String> map, String url) {
		return observe(mLoginOrOutService.login(map, url));
	}

	public Observable<VersionUpdateResponse> update(Map<String, String> map, String url) {
		return observe(mLoginOrOutService.checkUpdate(map, url));
	}

	public interface LoginOrOutService {
		@FormUrlEncoded
		@POST
		Observable<LoginData> login(@FieldMap Map<String, String> map, @retrofit2.http.Url String url);

		@FormUrlEncoded
		@POST
		Observable<BaseLoginOrOutResponse> logout(@FieldMap Map<String, String> map, @retrofit2.http.Url String url);

		@FormUrlEncoded
		@POST
		Observable<VersionUpdateResponse> checkUpdate(@FieldMap Map<String, String> map, @retrofit2.http.Url String url);
	}
}
