package norbeto.ums.com.ffdzpay.scandecode.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

import norbeto.ums.com.ffdzpay.scandecode.camera.CameraManager;
import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.CaptureActivity;
import norbeto.ums.com.ffdzpay.util.TLog;

/**
 * Drives CaptureActivity's scanning on the main thread. A decode thread runs DecodeHandler; each
 * preview frame goes to it as 105 and its answer comes back as 103 (the decoded text, handed to
 * the activity) or 104 (nothing found, so the next frame is asked for). 102 stops the preview, and
 * quitSynchronously ends the decode thread with 106.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = "CaptureActivityHandler";

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private boolean scanning;

    public CaptureActivityHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        scanning = true;
        CameraManager.get().startPreview();
        requestFrame();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 102:
                scanning = false;
                CameraManager.get().stopPreview();
                break;
            case 103:
                TLog.i(TAG, "handleMessage", "decode succeeded");
                scanning = false;
                activity.decodeSuccessful_Callback(true, (String) message.obj);
                break;
            case 104:
                requestFrame();
                break;
            default:
                break;
        }
    }

    private void requestFrame() {
        if (scanning) {
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), 105);
        }
    }

    /**
     * Stops the preview and the decode thread, waiting up to half a second for it, and drops any
     * answer still queued.
     */
    public void quitSynchronously() {
        scanning = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), 106).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(102);
        removeMessages(103);
        removeMessages(104);
    }

    /**
     * DecodeHandler takes the looper of the thread that makes it, so it is made on this thread.
     */
    private static final class DecodeThread extends Thread {
        private final CaptureActivity activity;
        private final CountDownLatch ready = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(CaptureActivity activity) {
            super("DecodeThread");
            this.activity = activity;
        }

        Handler getHandler() {
            try {
                ready.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            handler = new DecodeHandler(activity);
            ready.countDown();
            Looper.loop();
        }
    }
}
