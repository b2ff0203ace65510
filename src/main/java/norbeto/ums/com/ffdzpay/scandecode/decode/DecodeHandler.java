/*
 * Decodes camera preview frames on whatever thread owns this handler's Looper and reports each
 * outcome to the CaptureActivity's handler. A message with what 105 carries the frame bytes in
 * obj, the width in arg1 and the height in arg2; the reply is 103 with the decoded text or 104
 * with no payload, and 106 ends the loop.
 */
package norbeto.ums.com.ffdzpay.scandecode.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landicorp.android.scan.decode.DecodeEngine;

import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.CaptureActivity;
import norbeto.ums.com.ffdzpay.util.TLog;

public class DecodeHandler extends Handler {

    private static final String TAG = "ScanDecoder_DecodeHandler";

    private CaptureActivity activity = null;

    /**
     * The activity is kept so each decode can fetch its current handler and reach saveBitmap.
     */
    DecodeHandler(CaptureActivity activity) {
        TLog.i(TAG,"DecodeHandler","DecodeHandler create");
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 105:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 106:
                TLog.i(TAG,"handleMessage","handleMessage--MSG_ID_QUIT");
                TLog.i(TAG,"handleMessage","begin Looper.myLooper().quit()");
                // quit() stops the loop of the thread running this handler, so any messages still
                // queued behind 106 are discarded rather than decoded.
                Looper.myLooper().quit();
                break;
        }
    }


    private void decode(byte[] yuvdata, int previewWidth, int previewHeight) {

        // The handler is fetched per frame because the activity nulls it in doUnInit and recreates
        // it in initCamera; when it is null, the outcome is only logged.
        Handler handler = activity.getHandler();

        String resultTextString;
        resultTextString = DecodeEngine.getInstance().decode(yuvdata,
                previewWidth, previewHeight);

        // A null string from the engine is the only failure signal; any non-null result is
        // forwarded as success.
        if (resultTextString != null) {
            TLog.i(TAG,"decode","decode successful");
            activity.saveBitmap(yuvdata,previewWidth,previewHeight);
            if (handler != null) {
                Message message = Message.obtain(handler,
                        103,
                        resultTextString);
                message.sendToTarget();
            }
        } else {
            TLog.w(TAG,"decode","decode failed!!!!!");
            if (handler != null) {
                Message message = Message.obtain(handler, 104, null);
                message.sendToTarget();
            }
        }
    }


}
