// Stand-in for the terminal SDK's front scan head: startScan looks once at what is in front of
// the head (see ScanDecoder) and reports onResult with the decoded text at once, or onTimeout when
// no code can be read once the head's waiting time has passed on the main looper's clock, on the
// main thread as the device would.
package com.landicorp.android.scan.scanDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ScanModule {
    /** How long the head waits for a code before it reports a timeout. */
    private static final long TIMEOUT_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    /** 0 when the head is ready, 2 when it was already initialised and not exited since. */
    public int init(Context context) {
        if (initialized) {
            return 2;
        }
        initialized = true;
        return 0;
    }

    /** 0 when scanning started, 1 when the head was not initialised. */
    public int startScan(final ScanDecoder.ResultCallback callback) {
        if (!initialized) {
            return 1;
        }
        final String code = ScanDecoder.decodeImage();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (code != null) {
                    callback.onResult(code);
                } else {
                    callback.onTimeout();
                }
            }
        }, code != null ? 0 : TIMEOUT_MILLIS);
        return 0;
    }

    /** Stops the head; results not yet delivered are dropped. */
    public void exit() {
        initialized = false;
        handler.removeCallbacksAndMessages(null);
    }
}
