/*
 * Maps a gateway message to display text. It first tries an exact, case-insensitive match on the
 * trimmed message, then a substring match over the keys in the order they were added.
 */
package norbeto.ums.com.ffdzpay.util;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns the gateway's English failure codes and reasons into the Chinese text of the failure
 * screen. Anything not known is shown as it came.
 */
public class ChineseExplain {

    private static final Map<String, String> EXPLAIN = new LinkedHashMap<>();

    static {
        // Keys are lowercase because lookups lowercase the message first.
        EXPLAIN.put("notenough", "用户余额不足");
        EXPLAIN.put("insufficient balance", "用户余额不足");
        EXPLAIN.put("authcodeexpire", "付款码已过期，请刷新后重新扫码");
        EXPLAIN.put("auth_code_invalid", "付款码无效，请重新扫码");
        EXPLAIN.put("invalid auth code", "付款码无效，请重新扫码");
        EXPLAIN.put("orderpaid", "订单已支付");
        EXPLAIN.put("order paid", "订单已支付");
        EXPLAIN.put("orderclosed", "订单已关闭");
        EXPLAIN.put("userpaying", "用户支付中，需要输入密码");
        EXPLAIN.put("password", "用户支付中，需要输入密码");
        EXPLAIN.put("ordernotexist", "订单不存在");
        EXPLAIN.put("order not exist", "订单不存在");
        EXPLAIN.put("systemerror", "系统错误，请稍后重试");
        EXPLAIN.put("system error", "系统错误，请稍后重试");
    }

    private ChineseExplain() {
    }

    public static String getChineseString(String msg) {
        if (msg == null) {
            return null;
        }
        String key = msg.trim().toLowerCase(Locale.US);
        if (EXPLAIN.containsKey(key)) {
            return EXPLAIN.get(key);
        }
        // The first added key that occurs inside the message wins, so "Error: Insufficient
        // Balance." maps through "insufficient balance".
        for (Map.Entry<String, String> e : EXPLAIN.entrySet()) {
            if (key.contains(e.getKey())) {
                return e.getValue();
            }
        }
        // Unmatched messages come back untouched, in their original case and spacing.
        return msg;
    }
}
