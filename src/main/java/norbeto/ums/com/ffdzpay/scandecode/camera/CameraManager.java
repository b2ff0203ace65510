package norbeto.ums.com.ffdzpay.scandecode.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Holds the camera of the scan screens: opens it (the back one when there is one), shows its
 * preview on a SurfaceHolder turned to the screen, and hands single preview frames (NV21) to a
 * decoding handler.
 */
public final class CameraManager {

    /** Preview frames wider than this only slow decoding down. */
    private static final int MAX_PREVIEW_WIDTH = 1280;

    private static CameraManager cameraManager;
    private static Camera camera;
    private static Camera.CameraInfo cameraInfo;
    private static boolean previewing;

    private final int displayRotation;
    private static Camera.Size previewSize;

    private CameraManager(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    /**
     * Made again for each scan screen, so the preview follows that screen's rotation.
     */
    public static void init(Context context, Activity activity) {
        WindowManager windowManager = activity != null ? activity.getWindowManager()
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        cameraManager = new CameraManager(windowManager.getDefaultDisplay().getRotation());
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera unless it is open. Returns 0; a camera that cannot be opened throws.
     */
    public static int openCamera() throws IOException {
        if (camera == null) {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                throw new IOException("no camera");
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The first back camera, or camera 0 when there is none.
            int id = 0;
            for (int i = count - 1; i >= 0; i--) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                }
            }
            Camera.getCameraInfo(id, info);
            try {
                camera = Camera.open(id);
            } catch (RuntimeException e) {
                throw new IOException("camera " + id + " cannot be opened", e);
            }
            cameraInfo = info;
            previewing = false;
        }
        return 0;
    }

    /**
     * Opens the camera if needed and sets it up to preview on holder; startPreview starts it.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        openCamera();
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width <= MAX_PREVIEW_WIDTH
                        && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        previewSize = camera.getParameters().getPreviewSize();

        int degrees = displayRotation * 90;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            camera.setDisplayOrientation((360 - (cameraInfo.orientation + degrees) % 360) % 360);
        } else {
            camera.setDisplayOrientation((cameraInfo.orientation - degrees + 360) % 360);
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what: obj the frame, arg1 its width and
     * arg2 its height. Nothing is sent while the preview is stopped.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing && previewSize != null) {
            final int width = previewSize.width;
            final int height = previewSize.height;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(what, width, height, data).sendToTarget();
                }
            });
        }
    }

    public static void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }
}
