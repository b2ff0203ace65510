package norbeto.ums.com.ffdzpay.util;

import android.os.Build;

/**
 * Tells the payment terminal (with its printer and scan head) from an ordinary Android device.
 */
public class TDevice {

    private static final String LANDI = "LANDI";

    private TDevice() {
    }

    public static boolean isLandi() {
        return LANDI.equalsIgnoreCase(Build.MANUFACTURER) || LANDI.equalsIgnoreCase(Build.BRAND);
    }
}
