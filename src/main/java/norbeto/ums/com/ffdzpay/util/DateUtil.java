package norbeto.ums.com.ffdzpay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the gateway takes them (yyyyMMdd, yyyyMMddHHmmss) and as the screens show them.
 */
public class DateUtil {

    private static final String DAY = "yyyyMMdd";
    private static final String DAY1 = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME1 = "yyyyMMddHHmmss";

    private DateUtil() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDay() {
        return getYYYYMMDD(0);
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDay1() {
        return format(DAY1, new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentTime() {
        return format(TIME, new Date());
    }

    /** Now as yyyyMMddHHmmss. */
    public static String getCurrentTime1() {
        return format(TIME1, new Date());
    }

    /** Yesterday as yyyyMMdd. */
    public static String getDayBefore() {
        return getYYYYMMDD(-1);
    }

    /** The day that is the given number of days from today, as yyyyMMdd. */
    public static String getYYYYMMDD(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return format(DAY, cal.getTime());
    }

    /** The device's time zone id, e.g. "Asia/Shanghai". */
    public static String getLocalTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** Monday of this week, 00:00:00, as yyyyMMddHHmmss. */
    public static String getWeekStartTime() {
        return format(TIME1, weekStart().getTime());
    }

    /** Sunday of this week, 23:59:59, as yyyyMMddHHmmss. */
    public static String getWeekEndTime() {
        Calendar cal = weekStart();
        cal.add(Calendar.DAY_OF_MONTH, 6);
        return format(TIME1, endOfDay(cal).getTime());
    }

    /** First day of last month, 00:00:00, as yyyyMMddHHmmss. */
    public static String getMonthStartTime() {
        Calendar cal = startOfDay(Calendar.getInstance());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -1);
        return format(TIME1, cal.getTime());
    }

    /** Last day of last month, 23:59:59, as yyyyMMddHHmmss. */
    public static String getMonthEndTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return format(TIME1, endOfDay(cal).getTime());
    }

    /**
     * The moment of today's end-of-day logout, 23:59:59, in milliseconds.
     */
    public static long getTodayEndMillis() {
        return endOfDay(Calendar.getInstance()).getTimeInMillis();
    }

    /**
     * Converts a yyyyMMddHHmmss time given in the named zone (an id as getLocalTimeZone gives, or
     * "GMT+08:00") to the device's zone, in the same format. A time without a zone, or one that
     * does not parse, is returned unchanged.
     */
    public static String tranTime(String time, String timeZone) {
        if (time == null || timeZone == null || timeZone.length() == 0) {
            return time;
        }
        SimpleDateFormat source = new SimpleDateFormat(TIME1, Locale.US);
        source.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            return format(TIME1, source.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    private static Calendar weekStart() {
        Calendar cal = startOfDay(Calendar.getInstance());
        int back = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;  // days since Monday
        cal.add(Calendar.DAY_OF_MONTH, -back);
        return cal;
    }

    private static Calendar startOfDay(Calendar cal) {
        return at(cal, 0, 0, 0);
    }

    private static Calendar endOfDay(Calendar cal) {
        return at(cal, 23, 59, 59);
    }

    private static Calendar at(Calendar cal, int hour, int minute, int second) {
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
