package norbeto.ums.com.ffdzpay.util;

/**
 * Base64 text to bytes (the logo file the login answer carries).
 */
public class Base64 {

    private Base64() {
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
