/*
 * Builds signed gateway request URLs. getSign takes the current time in milliseconds, the business
 * key from AppConfig, and the request parameters with all whitespace removed. It MD5-hashes these
 * three joined together and appends ":" plus the same timestamp. Each URL getter calls getSign
 * again, so every URL carries a fresh timestamp.
 */
package norbeto.ums.com.ffdzpay.util;

import norbeto.ums.com.ffdzpay.AppConfig;

/**
 * 签名及请求地址工具类
 *
 */
public class SignUtil {

	/**获取签名
	 */
	public static String getSign(String addParams) {
		// The same timestamp goes into the hash and after the colon: md5(ts + key + params) + ":"
		// + ts.
		long timestamp = System.currentTimeMillis();
		String md5Key = AppConfig.getAppConfig().getBusiKey();
		// Removes all whitespace, including inside values. For example, "{ \"a\": \"b c\" }"
		// becomes "{\"a\":\"bc\"}".
		String reqStr = addParams.replaceAll("\\s", "");//去掉空白字符
		reqStr = reqStr.trim();//去左右前后空格
		return CryptoUtil.md5Encrypt(timestamp + md5Key + reqStr )+":"+ timestamp;
	}
	/**
	 * Also prints the full signed URL to standard output.
	 */
	public static String getCurrentOrderUrl(String addParams){
		String PostUrl = "https://api.example/gateway/pay/order?sign="+getSign(addParams);
		System.out.println(PostUrl);
		return PostUrl;
	}

	public static String getCurrentPreOrderUrl(String addParams){
		return "https://api.example/gateway/pay/preOrder?sign="+getSign(addParams);
	}
	public static String getQueryOrderUrl(String addParams){
	    return "https://api.example/gateway/pay/query?sign="+getSign(addParams);
	}
	public static String getRefundOrderUrl(String addParams){
	    return "https://api.example/gateway/pay/refund?sign="+getSign(addParams);
	}
	public static String getStatisticsUrl(String addParams){//请求统计数据
		return "https://api.example/gateway/pay/tradeStatistics?sign="+getSign(addParams);
	}
	public static String getWaterDataUrl(String addParams){//请求流水数据
		return "https://api.example/gateway/pay/queryTrades?sign="+getSign(addParams);
	}
}
