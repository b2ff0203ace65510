/*
 * Endpoint constants for authentication, payment, login, logout, password reset and update checks.
 * Each is formed by appending a path to BASE, so changing BASE moves them all.
 */
package norbeto.ums.com.ffdzpay.http;

/**
 * 域名
 */
public class Url {
	public static final String BASE = "https://www.paygateway.example";
	//  认证URL
	public static final String MANAGE_LOGIN = BASE + "/authapi/auth";
	//  支付URL
	public static final String PAY_URL = BASE + "/gateway/pay";
	//  登录URL
	public static final String LONGIN_URL = BASE + "/authapi/login";
	//  登出URL
	public static final String LONGOUT_URL = BASE + "/authapi/logout";
	//  重置密码
	public static final String RESETPSW_URL = BASE + "/authapi/reset";
	//  检查版本更新
	public static final String UPDATE_URL = BASE + "/authapi/getUpdateInfo";
}
