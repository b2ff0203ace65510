/*
 * Full-screen camera scan screen that returns a scanned code, or a cancel or failure reason, to
 * its caller as an activity result. The decode engine is initialised in onCreate and exited in
 * onDestroy, while the camera and the CaptureActivityHandler are opened on every resume and torn
 * down on every pause. Once a surface exists, initCamera opens the driver and creates the handler,
 * which DecodeHandler fetches through getHandler to post each result. A decode success reaches
 * decodeSuccessful_Callback, which may beep and then ends the activity through
 * displayDecodeResult. The scanType extra picks between the pay and refund result codes and
 * decides which shortcut views are shown.
 */
package norbeto.ums.com.ffdzpay.scandecode.scanDecoder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.landicorp.android.scan.decode.DecodeEngine;
import com.landicorp.android.scan.scanDecoder.ScanDecoderParameter;
import com.landicorp.android.scan.util.PlanarYUVLuminanceSource;

import java.io.IOException;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.scandecode.camera.CameraManager;
import norbeto.ums.com.ffdzpay.scandecode.ScanUtil;
import norbeto.ums.com.ffdzpay.scandecode.decode.CaptureActivityHandler;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.TLog;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "CaptureActivity";
    private TextView mHeadText = null;
    /**
     * Non-null only between a successful initCamera and the next doUnInit, so callers of
     * getHandler must handle null.
     */
    private CaptureActivityHandler mCaptureActivityHandler;
    private TextView mqrCodeText;
    /**
     * Tracks whether the preview surface currently exists, letting doInit start the camera at once
     * or wait for surfaceCreated.
     */
    private boolean hasSurface;
    private BeepManager beepManager;

    private int amount;
    private String mPrintInfo;
    private int mTransType;
    private TextView handInput;
    private String scanType;

    private ImageView scanbar;
    Animation upAnimation;
    Animation downAnimation;
    /**
     * While true, each scan-bar animation leg starts the opposite leg when it ends; clearing it
     * stops the back-and-forth loop.
     */
    private boolean animationFinish = true;

    private ImageView mRightHeadImg;

    @Override
    public void onCreate(Bundle icicle) {
        TLog.i(TAG, "onCreate", "begin");
        beepManager = new BeepManager(this);
        hasSurface = false;
        getIntentParams();
        initBackDecodeEngine();


        super.onCreate(icicle);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
        // doInit calls setContentView on every resume, so views are looked up again and the
        // scan-bar animation restarts each time.
        doInit();
        CameraManager.init(getApplicationContext(), this);
    }

    /**
     * A non-zero return from init ends the activity with result code 52 and a reason; return codes
     * 1 to 3 get specific messages, and any other non-zero code sends a null reason.
     */
    private void initBackDecodeEngine() {
        int ret = DecodeEngine.getInstance().init();
        if (ret != 0) {
            String msg = null;

            switch (ret) {
                case 1:
                    msg = getString(R.string.activity_capture_initialize_failure);
                    break;
                case 2:
                    msg = getString(R.string.activity_capture_already_initialized);
                    break;
                case 3:
                    msg = getString(R.string.activity_capture_license_invalidate_wrong);
                    break;
                default:
                    break;
            }
            Intent intent = new Intent();
            intent.putExtra("reason", msg);
            setResult(52, intent);
            finish();
        }
    }

    private void getIntentParams() {
        Intent mGlobalIntent = getIntent();
        // amount and transType default to 0 when absent; comment and scanType stay null if the
        // caller omits them.
        amount = mGlobalIntent.getIntExtra("amount", 0);
        mPrintInfo = mGlobalIntent.getStringExtra("comment");
        mTransType = mGlobalIntent.getIntExtra("transType", 0);
        scanType = mGlobalIntent.getStringExtra("scanType");
    }

    public void doInit() {
        beepManager.updatePrefs();
        // The layout must be set before readResouceFromXML, because that method looks up and
        // configures views in it.
        setContentView(R.layout.scan_layout1);
        readResouceFromXML();
        SurfaceView surfaceView = findViewById(R.id.capture_preview);
        findViewById(R.id.scan).setVisibility(View.VISIBLE);
        startAnimation(scanbar);
         SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (scanType.equals("refund")) {
            handInput.setVisibility(View.VISIBLE);
        }
        // If the surface survived from before, the camera is opened immediately; otherwise, this
        // activity is registered as the surface callback so surfaceCreated opens it once the
        // surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public void doUnInit() {
        if (mCaptureActivityHandler != null) {
            // The handler is quit and dropped on every pause so the next initCamera builds a fresh
            // one.
            mCaptureActivityHandler.quitSynchronously();
            mCaptureActivityHandler = null;
        }
    }

    private void readResouceFromXML() {
        mHeadText = findViewById(R.id.title_txt);
        scanbar =findViewById(R.id.ImageView_bar);
        mqrCodeText = findViewById(R.id.detail_txt);
        handInput = findViewById(R.id.hand_input);
        handInput.setOnClickListener(this);
        ImageView mImageBackImg = findViewById(R.id.back_btn);
        mImageBackImg.setVisibility(View.VISIBLE);

        mHeadText.setText(R.string.activity_capture_title);
        // The detail text link is shown and clickable only for "comsume" scans, so its SCAN_PAY
        // branch in onClick can only fire in that mode.
        if (scanType.equals("comsume")) {
            mqrCodeText.setText(R.string.activity_capture_comsume_qrcode);
            mqrCodeText.setVisibility(View.VISIBLE);
            mqrCodeText.setOnClickListener(this);
        }
        mImageBackImg.setOnClickListener(this);
    }

    /**
     * Only a successful decode does anything here: the bar loop is stopped, then a "comsume" scan
     * returns the code with the transaction extras under BCODE_PAY, and any other scanType returns
     * only the code under BCODE_REFUND.
     */
    public void displayDecodeResult(Boolean decodeSuccess, String text) {
        if (decodeSuccess) {
            animationFinish = false;
            scanbar.clearAnimation();
            Intent intent = new Intent();
            if (scanType.equals("comsume")) {
                intent.putExtra("authCode", text);
                intent.putExtra("tranType", mTransType);
                intent.putExtra("amount", amount);
                intent.putExtra("comment", mPrintInfo);
                setResult(Constants.BCODE_PAY, intent);
            } else {
                intent.putExtra("authCode", text);
                setResult(Constants.BCODE_REFUND, intent);
            }
            finish();
        }
    }

    /**
     * Each leg lasts 2000 ms and plays once, and the two listeners chain the legs, so one full
     * up-and-down cycle takes 4000 ms. The loop starts with the downward leg from 150 to -150.
     */
    public void startAnimation(final ImageView bar)
    {
        // the scan bar slides back and forth between -150 and 150 on the y axis

        upAnimation =new TranslateAnimation(0f,0.0f,-150.0f,150.0f);
        upAnimation.setDuration(2000);
        upAnimation.setRepeatCount(0);
        upAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                if (animationFinish) {
                    bar.startAnimation(downAnimation);
                }
            }
        });

        downAnimation =new TranslateAnimation(0f,0.0f,150f,-150.0f);
        downAnimation.setDuration(2000);
        downAnimation.setRepeatCount(0);
        downAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                if (animationFinish) {
                    bar.startAnimation(upAnimation);
                }
            }
        });
        bar.startAnimation(downAnimation);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The hand-input button is shown only for "refund" scans; choosing it returns
            // HAND_REFUND with an empty intent.
            case R.id.hand_input:
                setResult(Constants.HAND_REFUND, new Intent());
                finish();
                break;
            case R.id.back_btn:
                ExitCaptureActivityFailed();
                break;
            case R.id.detail_txt:
                // Returns the transaction extras without an authCode under SCAN_PAY, handing the
                // payment back to the caller without a scanned code.
                Intent intent2 = new Intent();
                intent2.putExtra("comment", mPrintInfo);
                intent2.putExtra("tranType", mTransType);
                intent2.putExtra("amount", amount);

                setResult(Constants.SCAN_PAY, intent2);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped before the camera driver is closed.
        doUnInit();
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        beepManager.release();
        // Pairs with the engine init in onCreate, so the engine lives for the whole activity,
        // across pause and resume cycles.
        DecodeEngine.getInstance().exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;

        switch (keyCode) {
            // HOME is reported as handled without reaching super; BACK is treated as a user
            // cancel, and every other key uses the default handling.
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_BACK:
                TLog.i(TAG, "onKeyDown", "KEYCODE_BACK");
                ExitCaptureActivityFailed();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Cancelling returns ScanUtil.failmessage with the user-cancel reason and closes the screen.
     */
    private synchronized void ExitCaptureActivityFailed() {
        Intent data = new Intent();
        data.putExtra("reason",
                getString(R.string.activity_hand_input_code_reason_user_cancel));

        setResult(ScanUtil.failmessage, data);
        finish();
    }

    public void stopPreviewAfterDelay(long delayMS) {
        if (mCaptureActivityHandler != null) {
            // Posts what 102 to the capture handler after delayMS milliseconds; it does nothing
            // when no handler exists.
            mCaptureActivityHandler.sendEmptyMessageDelayed(102, delayMS);
        }
    }


    public void decodeSuccessful_Callback(Boolean decodeSuccess, String text) {
        // The beep and vibration play only when the decoder's beep mode is 1; the result is shown
        // either way.
        if (ScanDecoderParameter.getBeepMode() == 1) {
            beepManager.playBeepSoundAndVibrate();
        }
        displayDecodeResult(decodeSuccess, text);
    }

    public void saveBitmap(byte[] yuvdata, int previewWidth, int previewHeight) {
        PlanarYUVLuminanceSource planar = new PlanarYUVLuminanceSource();
        boolean 		bNeedSaveBitmap                 = false;
        if (bNeedSaveBitmap) {
            planar.toBitmap(yuvdata,previewWidth,previewHeight,0,0,previewWidth,previewHeight);
        }
    }



    /**
     * If opening the driver throws, the method returns before creating the handler, so getHandler
     * stays null and decode replies are skipped.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        // The handler is created once and reused while it exists.
        if (mCaptureActivityHandler == null) {
            mCaptureActivityHandler = new CaptureActivityHandler(CaptureActivity.this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
        //do nothing
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera twice while hasSurface
        // is still set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public Handler getHandler() {
        return mCaptureActivityHandler;
    }

    /**
     * Returns CameraManager.openCamera's result, or 1 when it throws IOException.
     */
    public static int openCamera() {
        int result;

        try {
            result = CameraManager.openCamera();
        } catch (IOException e) {
            e.printStackTrace();
            result = 1;
        }
        return result;
    }

    public static void closeCamera() {
        CameraManager.closeDriver();
    }

}
