package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.concurrent.Callable;

import norbeto.ums.com.ffdzpay.scandecode.camera.CameraManager;
import norbeto.ums.com.ffdzpay.ui.PayMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the payment jobs shared by their tests: the Receive tab, the scan screens' camera, results. */
final class PayFlow {
    private PayFlow() {
    }

    /** Types the amount on the Receive tab's keypad and taps pay. */
    static void type(MainActivity main, String amount) {
        View keypad = main.findViewById(R.id.input_amt);
        for (char key : amount.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(key)).performClick();
        }
        keypad.findViewById(R.id.btn_confirm).performClick();
    }

    /** Logs in, types the amount and picks the pay menu's way (its position); the menu. */
    static PayMenuActivity menu(String amount, int way) throws Exception {
        MainActivity main = AppRun.main();
        type(main, amount);
        PayMenuActivity menu = Robolectric.buildActivity(PayMenuActivity.class, AppRun.nextStarted(main)).setup().get();
        ((GridView) menu.findViewById(R.id.gridview_payway)).performItemClick(null, way, way);
        return menu;
    }

    /** The screen the activity started for a result (with that request code), built as the system would. */
    static <T extends Activity> T started(Activity from, Class<T> cls, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, next.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void giveBack(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** A back camera the scan screens can open. */
    static void camera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Shows the code to a camera scan screen: its preview surface appears, then frames of the code come until it finishes. */
    static void showToCamera(final Activity screen, String code, BarcodeFormat format) throws Exception {
        surface(screen);
        final Camera camera = ReflectionHelpers.getStaticField(CameraManager.class, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame first (nothing found: the screen asks for the next one), then the code.
        final byte[][] frames = {new byte[size.width * size.height * 3 / 2], frame(code, format, size.width, size.height)};
        final int[] shown = {0};
        AppRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A one-shot callback hears one frame; the screen must ask again for the next.
                Camera.PreviewCallback callback = ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
                if (!screen.isFinishing() && callback != null) {
                    camera.setOneShotPreviewCallback(null);
                    callback.onPreviewFrame(frames[Math.min(shown[0]++, 1)], camera);
                }
                return screen.isFinishing();
            }
        });
    }

    /** The scan screen's preview surface appears (once; the screens ignore it again). */
    static void surface(Activity screen) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(
                (SurfaceView) screen.findViewById(R.id.capture_preview))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** An NV21 preview frame whose luminance plane shows the code. */
    static byte[] frame(String code, BarcodeFormat format, int width, int height) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    /** Until the latest dialog is showing with the text (null: until no dialog shows). */
    static Callable<Boolean> dialogShown(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
                if (text == null) {
                    return dialog == null || !dialog.isShowing();
                }
                android.widget.TextView content = dialog == null ? null : (android.widget.TextView) dialog.findViewById(R.id.tvContent);
                return content != null && dialog.isShowing() && text.equals(content.getText().toString());
            }
        };
    }

    /** Until the image view shows a bitmap. */
    static Callable<Boolean> imageShown(final ImageView image) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() instanceof BitmapDrawable;
            }
        };
    }

    /** The text of the code in the bitmap, as a phone's camera would read it. */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Until the screen has finished. */
    static Callable<Boolean> finished(final Activity screen) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }
}
