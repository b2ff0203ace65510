// Stand-in for the terminal SDK's login failure: the device service is held by someone else.
package com.landicorp.android.eptapi.exception;

public class ServiceOccupiedException extends RequestException {
    public ServiceOccupiedException(String message) {
        super(message);
    }
}
