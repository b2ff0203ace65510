/*
 * Drives the terminal's two scan screens under Robolectric and checks the result intent each one
 * hands back. Each screen is started from a pay menu that PayFlow builds with an amount and a
 * channel. Setup starts the gateway and calls PayFlow.camera(). It sets the manufacturer to LANDI
 * and turns on real view animations. Teardown clears the image held by ScanDecoder, so a later
 * test does not start with an image set here. A returned code comes back with result code 94,
 * which assertCode checks. A cancel or a timeout comes back with 52, and the menu shows a toast.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.landicorp.android.scan.scanDecoder.ScanDecoder;

import java.time.Duration;

import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.CaptureActivity;
import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.FrontScanActivity;
import norbeto.ums.com.ffdzpay.ui.PayMenuActivity;
import norbeto.ums.com.ffdzpay.ui.ShowQrCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** The terminal's scan screens, opened from the pay menu: the camera one and the front scan head. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class ScanScreensTest {
    @Before
    public void terminal() throws Exception {
        AppRun.startGateway();
        PayFlow.camera();
        // SettingsTest shows that under LANDI the pay menu starts CaptureActivity or
        // FrontScanActivity, depending on the front camera setting. With the front camera on and
        // another manufacturer, it starts MipcaActivityCapture.
        ShadowBuild.setManufacturer("LANDI");
        // The camera screen's scan bar moves without end; as on a device, it moves only as the screen is drawn.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void noImage() {
        // ScanDecoder.setImage is static, so an image set by one test would remain for the next.
        ScanDecoder.setImage(null);
    }

    @Test
    public void terminalCameraReturnsCodeWithChannelAndAmount() throws Exception {
        // The menu amount "6.6" comes back in the result as 660 cents. Channel 1 comes back as
        // tranType 1.
        PayMenuActivity menu = PayFlow.menu("6.6", 1);
        CaptureActivity scan = PayFlow.started(menu, CaptureActivity.class, 94);
        PayFlow.surface(scan);
        // Covered and shown again (the screen turned off and on): scanning goes on.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scan);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(scan);
        // The code is shown as a CODE_128 barcode, after the pause and resume above.
        PayFlow.showToCamera(scan, "251234567890123456", BarcodeFormat.CODE_128);
        assertCode(scan, "251234567890123456", 1, 660);

        // Channel 0 with the back button. The screen ends with result code 52 rather than 94.
        menu = PayFlow.menu("6.6", 0);
        scan = PayFlow.started(menu, CaptureActivity.class, 94);
        scan.findViewById(R.id.back_btn).performClick();
        // The toast and the menu finishing are checked only after the scan result has been passed
        // back to the menu. The expected toast reads "用户取消" because of the zh qualifier.
        PayFlow.giveBack(menu, scan);
        assertEquals(52, shadowOf(scan).getResultCode());
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void frontHeadReturnsCodeOrQrChoiceWithChannel() throws Exception {
        AppConfig.getAppConfig().setFrontCameraPay(true);
        // The QR image is set before the screen starts, so the head can read it without any
        // further step. The test then waits for the screen to finish by itself.
        ScanDecoder.setImage(image("281234567890123456", BarcodeFormat.QR_CODE));
        PayMenuActivity menu = PayFlow.menu("2.05", 1);
        FrontScanActivity scan = PayFlow.started(menu, FrontScanActivity.class, 94);
        AppRun.waitUntil(PayFlow.finished(scan));
        // "2.05" becomes 205 cents.
        assertCode(scan, "281234567890123456", 1, 205);

        // With no image, the head sees nothing and the screen stays open until a tap or its
        // timeout.
        ScanDecoder.setImage(null);
        menu = PayFlow.menu("2.05", 1);
        scan = PayFlow.started(menu, FrontScanActivity.class, 94);
        // The operator has time to choose the QR code before the head gives up, also after the
        // screen was covered and shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scan);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(scan);
        assertFalse(scan.isFinishing());
        // Tapping detail_txt ends the screen with result code 95. The menu then starts
        // ShowQrCodeActivity with the same channel and amount. That intent uses the key transType,
        // while the scan result uses tranType.
        scan.findViewById(R.id.detail_txt).performClick();
        assertEquals(95, shadowOf(scan).getResultCode());
        PayFlow.giveBack(menu, scan);
        Intent qr = AppRun.nextStarted(menu);
        assertEquals(ShowQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(1, qr.getIntExtra("transType", 0));
        assertEquals(205, qr.getIntExtra("amount", 0));

        menu = PayFlow.menu("2.05", 0);
        scan = PayFlow.started(menu, FrontScanActivity.class, 94);
        // With nothing in front of the head, it gives up after its waiting time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A timeout uses the same result code 52 as a cancel. Only the toast "扫码超时" tells the two
        // apart.
        assertEquals(52, shadowOf(scan).getResultCode());
        PayFlow.giveBack(menu, scan);
        assertEquals("扫码超时", ShadowToast.getTextOfLatestToast());
    }

    /**
     * getIntExtra falls back to 0, so a missing tranType or amount extra fails against any nonzero
     * channel or amount.
     */
    private static void assertCode(Activity scan, String code, int channel, int amount) {
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(94, shadowOf(scan).getResultCode());
        assertEquals(code, result.getStringExtra("authCode"));
        assertEquals(channel, result.getIntExtra("tranType", 0));
        assertEquals(amount, result.getIntExtra("amount", 0));
    }

    private static Bitmap image(String code, BarcodeFormat format) throws Exception {
        // The code is encoded into a 300 by 300 matrix and then painted pixel by pixel. Set bits
        // become opaque black and clear bits opaque white, giving ScanDecoder a plain two-tone
        // image.
        BitMatrix matrix = new MultiFormatWriter().encode(code, format, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return bitmap;
    }
}
