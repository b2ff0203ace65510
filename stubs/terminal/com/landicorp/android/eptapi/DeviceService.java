// Stand-in for the terminal SDK's device service session: devices (the printer) answer only
// while the process is logged in. A repeat login keeps the session; logout ends it.
package com.landicorp.android.eptapi;

import android.content.Context;

import com.landicorp.android.eptapi.exception.RequestException;

public class DeviceService {
    private static volatile boolean loggedIn;

    private DeviceService() {
    }

    public static void login(Context context) throws RequestException {
        if (context == null) {
            throw new RequestException("no context to bind the device service");
        }
        loggedIn = true;
    }

    public static void logout() {
        loggedIn = false;
    }

    /** Used by the devices of this stand-in. */
    public static boolean isLoggedIn() {
        return loggedIn;
    }
}
