// Stand-in for the terminal SDK's scan settings: the beep mode after a decode (1 = beep).
package com.landicorp.android.scan.scanDecoder;

public class ScanDecoderParameter {
    private ScanDecoderParameter() {
    }

    public static int getBeepMode() {
        return 1;
    }
}
