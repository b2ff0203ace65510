package norbeto.ums.com.ffdzpay.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts go to the gateway in cents (fen) and are shown in yuan with two decimals.
 */
public class AmountUtil {

    private AmountUtil() {
    }

    /**
     * Yuan text to cents text, e.g. "12.30" -> "1230".
     */
    public static String toCent(String amount) {
        return new BigDecimal(amount.trim()).movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Cents to yuan text, e.g. 1230 -> "12.30".
     */
    public static String toDollar(int cent) {
        return format(BigDecimal.valueOf(cent));
    }

    /**
     * Cents that may hold a fraction (computed fees) to yuan text, rounded to the cent.
     */
    public static String toDollar(double cent) {
        return format(BigDecimal.valueOf(cent));
    }

    /**
     * Cents text to yuan text, e.g. "1230" -> "12.30"; an empty value shows "0.00".
     */
    public static String toDollar(String cent) {
        if (TextUtils.isEmpty(cent)) {
            return format(BigDecimal.ZERO);
        }
        return format(new BigDecimal(cent.trim()));
    }

    private static String format(BigDecimal cent) {
        return cent.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
