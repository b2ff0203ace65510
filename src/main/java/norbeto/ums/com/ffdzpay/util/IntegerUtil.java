/*
 * Number-parsing helpers that never throw on bad input. Empty text, the word "null" in any letter
 * case, and unparsable text all give zero. isNumeric checks for an optional sign followed by
 * digits only.
 */
package norbeto.ums.com.ffdzpay.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 类型判断工具类
 */
public final class IntegerUtil {
	
	private IntegerUtil() {}
	
	/**
	 * 解析int类型
	 */
	public static int parseInt(String value) {
		// Trims before parsing, so " 42 " gives 42. Text such as "4.2", or a value beyond the int
		// range, fails and returns 0.
		int result = 0;
		if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null"))
			try {
				result = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		return result;
	}
	
	/**
	 * 解析long类型
	 */
	public static long parseLong(String value) {
		long result = 0;
		if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null"))
			try {
				result = Long.parseLong(value.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		return result;
	}
	
	/**
	 * 解析double类型
	 */
	public static double parseDouble(String value) {
		double result = 0;
		if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null"))
			try {
				result = Double.parseDouble(value.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		return result;
	}
	
	/**
	 * 是否为数字
	 */
	public static boolean isNumeric(String s) {
		// Accepts "+12" and "-7". Rejects "1.5", " 12" and "" because there is no trimming and at
		// least one digit is required. A digit string too long for an int or long still matches.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
		return pattern.matcher(s).matches();
	}
	
}
