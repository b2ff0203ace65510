// Stand-in for the terminal SDK's login failure: the device service cannot be bound from more than one process.
package com.landicorp.android.eptapi.exception;

public class UnsupportMultiProcess extends RequestException {
    public UnsupportMultiProcess(String message) {
        super(message);
    }
}
