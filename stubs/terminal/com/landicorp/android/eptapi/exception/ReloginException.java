// Stand-in for the terminal SDK's login failure: the device service was asked to log in again.
package com.landicorp.android.eptapi.exception;

public class ReloginException extends RequestException {
    public ReloginException(String message) {
        super(message);
    }
}
