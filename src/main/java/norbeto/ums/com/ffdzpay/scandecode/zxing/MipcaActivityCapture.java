/*
 * onResume starts a decode HandlerThread; scanning begins from onResume when the preview surface
 * already exists, or else from surfaceCreated. The activity is the callback of both its handlers:
 * a preview frame goes to the decode thread, and the text or a miss comes back to the main thread,
 * where a miss asks for the next frame. The scanning flag stops that loop, and onPause closes the
 * camera and quits the decode thread.
 */
package norbeto.ums.com.ffdzpay.scandecode.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.scandecode.camera.CameraManager;
import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.BeepManager;
import norbeto.ums.com.ffdzpay.scandecode.ScanUtil;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.TLog;

/**
 * Camera scan screen for devices other than the terminal: decodes preview frames with zxing on a
 * decode thread. It has CaptureActivity's layout, extras and results: 94 or 96 plus "authCode"
 * after a decode, 95 from the detail text, 97 from hand input, 52 plus "reason" on cancel.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
        Handler.Callback {

    private static final String TAG = "MipcaActivityCapture";
    private static final int MSG_DECODE = 105;
    private static final int MSG_DECODED = 103;
    private static final int MSG_NOT_FOUND = 104;

    /**
     * One reader serves every frame; the synchronized decode keeps its use to one thread at a time
     * and resets it after each try.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * handleMessage serves this handler and the decode handler alike, telling them apart only by
     * the message code.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), this);
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private BeepManager beepManager;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    /**
     * True only from a started preview until the first result or a pause; answers arriving while
     * it is false are dropped.
     */
    private boolean scanning;

    private int amount;
    private String mPrintInfo;
    private int mTransType;
    private String scanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras give 0 or null; amount, comment and transType are passed back unchanged
        // in the pay results.
        amount = intent.getIntExtra("amount", 0);
        mPrintInfo = intent.getStringExtra("comment");
        mTransType = intent.getIntExtra("transType", 0);
        scanType = intent.getStringExtra("scanType");

        setContentView(R.layout.scan_layout1);
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.activity_capture_title);
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(this);
        if ("comsume".equals(scanType)) {
            TextView qrCodeText = findViewById(R.id.detail_txt);
            qrCodeText.setText(R.string.activity_capture_comsume_qrcode);
            qrCodeText.setVisibility(View.VISIBLE);
            qrCodeText.setOnClickListener(this);
        }
        if ("refund".equals(scanType)) {
            findViewById(R.id.hand_input).setVisibility(View.VISIBLE);
            findViewById(R.id.hand_input).setOnClickListener(this);
        }
        findViewById(R.id.scan).setVisibility(View.VISIBLE);
        Animation move = new TranslateAnimation(0f, 0f, -150f, 150f);
        move.setDuration(2000);
        move.setRepeatCount(Animation.INFINITE);
        move.setRepeatMode(Animation.REVERSE);
        findViewById(R.id.ImageView_bar).startAnimation(move);

        surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        surfaceHolder.addCallback(this);
        beepManager = new BeepManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        beepManager.updatePrefs();
        CameraManager.init(getApplicationContext(), this);
        // A new thread each time, since onPause quits the previous one and a thread cannot be
        // started twice.
        decodeThread = new HandlerThread("MipcaDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this);
        // surfaceCreated starts a scan only the first time a surface appears, so a surface kept
        // across a pause is started from here.
        if (hasSurface) {
            startScan();
        }
    }

    @Override
    protected void onPause() {
        // Cleared first so an answer still on its way from the decode thread is ignored when it
        // lands.
        scanning = false;
        mainHandler.removeCallbacksAndMessages(null);
        CameraManager.closeDriver();
        // quit drops queued frames; a frame already being decoded still posts its answer, which
        // the cleared flag discards.
        decodeThread.quit();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        beepManager.release();
        super.onDestroy();
    }

    private void startScan() {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            CameraManager.get().startPreview();
        } catch (IOException | RuntimeException e) {
            TLog.e(TAG, "startScan", "camera failed: " + e);
            return;
        }
        scanning = true;
        // Only one frame is out at a time; the next one is asked for after a miss.
        CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DECODE: // on the decode thread
                String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                // A null result goes back as a miss with a null obj.
                mainHandler.obtainMessage(text != null ? MSG_DECODED : MSG_NOT_FOUND, text).sendToTarget();
                return true;
            case MSG_DECODED:
                // Clearing the flag first means a second decoded message cannot beep or set a
                // result again.
                if (scanning) {
                    scanning = false;
                    beepManager.playBeepSoundAndVibrate();
                    returnCode((String) msg.obj);
                }
                return true;
            case MSG_NOT_FOUND:
                if (scanning) {
                    CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Tries the frame as it comes, then turned a quarter, since zxing reads 1D codes only across
     * the frame and the camera frame lies sideways on a portrait screen.
     */
    private String decode(byte[] data, int width, int height) {
        // NV21 begins with width*height luminance bytes, the only part read here; false means no
        // mirroring.
        String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        if (text == null) {
            // Turns the luminance a quarter clockwise into a height-wide, width-tall image: with
            // width 4 and height 3, pixel x 0, y 0 goes to index 0*3+3-1-0 = 2, the turned image's
            // top right.
            byte[] turned = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            text = decode(new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false));
        }
        return text;
    }

    private synchronized String decode(LuminanceSource source) {
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void returnCode(String code) {
        Intent intent = new Intent();
        intent.putExtra("authCode", code);
        // A pay scan returns amount, comment and type with the code; any other scanType returns
        // the code alone as a refund scan.
        if ("comsume".equals(scanType)) {
            intent.putExtra("tranType", mTransType);
            intent.putExtra("amount", amount);
            intent.putExtra("comment", mPrintInfo);
            setResult(Constants.BCODE_PAY, intent);
        } else {
            setResult(Constants.BCODE_REFUND, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hand_input:
                setResult(Constants.HAND_REFUND, new Intent());
                finish();
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.detail_txt:
                Intent intent = new Intent();
                intent.putExtra("comment", mPrintInfo);
                intent.putExtra("tranType", mTransType);
                intent.putExtra("amount", amount);
                setResult(Constants.SCAN_PAY, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The back button also calls this, so every cancel carries the same reason text.
        data.putExtra("reason", getString(R.string.activity_hand_input_code_reason_user_cancel));
        setResult(ScanUtil.failmessage, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startScan();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
