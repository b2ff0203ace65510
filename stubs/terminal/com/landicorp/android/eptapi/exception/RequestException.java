// Stand-in for the terminal SDK's request failure: a device request could not be carried out.
package com.landicorp.android.eptapi.exception;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
