/*
 * Checks the helpers the payment jobs rest on, each against fixed examples: converting between
 * cents and yuan, day bounds and zone conversion, failure texts mapped to Chinese, and the Receive
 * tab's keypad rules. The date test changes the default time zone and restores it in finally. The
 * keypad test starts the gateway and logs in like the job tests.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import norbeto.ums.com.ffdzpay.ui.PayMenuActivity;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.ChineseExplain;
import norbeto.ums.com.ffdzpay.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: amounts, dates, failure texts and the amount keypad of the Receive tab. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void amountsConvertBetweenCentsAndYuan() {
        // toCent fills to two decimals before dropping the point: 12.3 gives 1230, and 0.01 gives
        // 1 with no leading zeros.
        assertEquals("1230", AmountUtil.toCent("12.3"));
        assertEquals("1", AmountUtil.toCent("0.01"));
        assertEquals("999999999", AmountUtil.toCent("9999999.99"));
        assertEquals("12.30", AmountUtil.toDollar(1230));
        assertEquals("0.05", AmountUtil.toDollar(5));
        assertEquals("-1.00", AmountUtil.toDollar(-100));
        assertEquals("12.35", AmountUtil.toDollar(1234.5));
        assertEquals("0.00", AmountUtil.toDollar(""));
        assertEquals("100.01", AmountUtil.toDollar("10001"));
    }

    @Test
    public void datesGiveDayBoundsAndConvertZones() throws Exception {
        TimeZone device = TimeZone.getDefault();
        try {
            // With UTC as the default, tranTime moves a time out of the given zone: 12:00 in
            // Shanghai (UTC+8) is 04:00 UTC, and 08:00 at UTC+9 is 23:00 the day before; an empty
            // zone leaves the time unchanged.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("20240101040000", DateUtil.tranTime("20240101120000", "Asia/Shanghai"));
            assertEquals("20231231230000", DateUtil.tranTime("20240101080000", "GMT+09:00"));
            assertEquals("20240101120000", DateUtil.tranTime("20240101120000", ""));
            assertEquals("UTC", DateUtil.getLocalTimeZone());
        } finally {
            // Restores the device zone so the day checks below and other tests use it.
            TimeZone.setDefault(device);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Calendar cal = Calendar.getInstance();
        assertEquals(day.format(cal.getTime()), DateUtil.getCurrentDay());
        cal.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(day.format(cal.getTime()), DateUtil.getDayBefore());
        assertEquals(DateUtil.getDayBefore(), DateUtil.getYYYYMMDD(-1));
        // The end of today is 23:59:59 of the current day.
        assertEquals(DateUtil.getCurrentDay() + "235959", time.format(DateUtil.getTodayEndMillis()));

        // This week: Monday 00:00:00 to Sunday 23:59:59, around now.
        long weekStart = time.parse(DateUtil.getWeekStartTime()).getTime();
        cal.setTimeInMillis(weekStart);
        assertEquals(Calendar.MONDAY, cal.get(Calendar.DAY_OF_WEEK));
        // Monday 00:00:00 plus 7 days minus one second gives Sunday 23:59:59, the week's end.
        cal.add(Calendar.DAY_OF_MONTH, 7);
        cal.add(Calendar.SECOND, -1);
        assertEquals(time.format(cal.getTime()), DateUtil.getWeekEndTime());
        long now = System.currentTimeMillis();
        assertTrue(weekStart <= now && now < cal.getTimeInMillis());

        // Last month: its first day 00:00:00 to the day before this month's first, 23:59:59.
        cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String thisMonth = day.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        // Last month's first day at 00:00:00 is the month start; one second after the month end is
        // this month's first day at 00:00:00.
        assertEquals(day.format(cal.getTime()) + "000000", DateUtil.getMonthStartTime());
        cal.setTime(time.parse(DateUtil.getMonthEndTime()));
        cal.add(Calendar.SECOND, 1);
        assertEquals(thisMonth + "000000", time.format(cal.getTime()));
    }

    @Test
    public void failureReasonsAreExplainedInChinese() {
        // A gateway code and an English message both map to Chinese text, Chinese text passes
        // through unchanged, and null stays null.
        assertEquals("用户余额不足", ChineseExplain.getChineseString("NOTENOUGH"));
        assertEquals("订单不存在", ChineseExplain.getChineseString("Order not exist, please check"));
        assertEquals("超过单笔限额", ChineseExplain.getChineseString("超过单笔限额"));
        assertNull(ChineseExplain.getChineseString(null));
    }

    @Test
    public void receiveKeypadTakesOnePointTwoDecimalsAndNineDigits() throws Exception {
        AppRun.startGateway();
        MainActivity main = AppRun.main();
        View keypad = main.findViewById(R.id.input_amt);
        // Leading zeros are dropped, the second point is ignored and a third decimal is not taken:
        // 0012..345 shows 12.34.
        type(keypad, "0012..345");
        assertEquals("12.34", shown(main));
        // The back key takes off the last decimal, leaving 12.3, shown with its missing zero as
        // 12.30.
        type(keypad, "←");
        assertEquals("12.30", shown(main));
        // A long press on the back key clears the whole amount.
        keypad.findViewWithTag("←").performLongClick();
        assertEquals("0.00", shown(main));
        type(keypad, "0.5");
        assertEquals("0.50", shown(main));
        main.findViewById(R.id.layout_cancel).performClick();
        assertEquals("0.00", shown(main));

        // Nine digits at most, the point not counted; more than 9,999,999.99 is refused at the pay key.
        type(keypad, "12345678901.2");
        // The tenth and eleventh digits and the decimal after them are not taken, leaving
        // 123456789; the pay key then refuses this as over the limit.
        assertEquals("123456789.00", shown(main));
        main.findViewById(R.id.btn_confirm).performClick();
        assertEquals(main.getString(R.string.fragment_receive_error_toast_amount_is_overlimited), AppRun.toast());
        // A cleared amount is refused as empty at the pay key, and no screen has been started.
        keypad.findViewWithTag("←").performLongClick();
        main.findViewById(R.id.btn_confirm).performClick();
        assertEquals(main.getString(R.string.fragment_receive_amt_notnull), AppRun.toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // 1234567.89 passes and reaches the menu as 123456789 cents.
        type(keypad, "1234567.89");
        main.findViewById(R.id.btn_confirm).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayMenuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("123456789", pay.getStringExtra("amount"));
    }

    /**
     * Clicks the key tagged with each character, in order.
     */
    private static void type(View keypad, String keys) {
        for (int i = 0; i < keys.length(); i++) {
            keypad.findViewWithTag(String.valueOf(keys.charAt(i))).performClick();
        }
    }

    /** The amount as the Receive tab shows it: what was typed, then the decimals still missing. */
    private static String shown(MainActivity main) {
        // Joins the typed part with the part showing the decimals still missing, as the screen
        // shows them side by side.
        return AppRun.textOf(main, R.id.textView_amount) + AppRun.textOf(main, R.id.textView_amount00);
    }
}
