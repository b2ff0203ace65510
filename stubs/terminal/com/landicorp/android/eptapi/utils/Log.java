// Stand-in for the terminal SDK's log helper: writes to the Android log.
package com.landicorp.android.eptapi.utils;

public class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
