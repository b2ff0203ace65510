package norbeto.ums.com.ffdzpay.util;

/**
 * Guards against double taps.
 */
public class CanClickUtils {

    private static final long INTERVAL = 1000;
    private static long lastClickTime;

    private CanClickUtils() {
    }

    /**
     * False when the previous accepted tap was less than a second ago.
     */
    public static synchronized boolean isCanClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
