/*
 * Drives the payment jobs end to end under the Chinese locale. Each test types an amount on the
 * Receive tab, picks a way on the pay menu, and then does one of three things with the scan
 * screen: shows it a code, cancels it, or switches to a QR code. It then checks the result screen,
 * the trade JSON that screen carries and the receipt lines the printer records. Every scan hop
 * keeps the same order: the screen is started for a result with request code 94, fed frames or a
 * click, then handed back with giveBack so the menu's result handler runs.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.landicorp.android.eptapi.device.Printer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import norbeto.ums.com.ffdzpay.scandecode.zxing.MipcaActivityCapture;
import norbeto.ums.com.ffdzpay.ui.CustmerCommentActivity;
import norbeto.ums.com.ffdzpay.ui.FailResultActivity;
import norbeto.ums.com.ffdzpay.ui.ItemSettingActivity;
import norbeto.ums.com.ffdzpay.ui.PayMenuActivity;
import norbeto.ums.com.ffdzpay.ui.ShowQrCodeActivity;
import norbeto.ums.com.ffdzpay.ui.SuccessResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class PayTest {
    /**
     * Runs before each test: the gateway is started so payments get answers, and a back camera is
     * registered so the scan screens find one to open.
     */
    @Before
    public void gateway() throws Exception {
        AppRun.startGateway();
        PayFlow.camera();
    }

    @Test
    public void wechatCodeScannedIsPaidAndReceiptPrinted() throws Exception {
        MainActivity main = AppRun.main();
        PayFlow.type(main, "12.5");
        Intent menuIntent = AppRun.nextStarted(main);
        // The keypad's yuan reach the menu as cents in a string: 12.5 gives 1250.
        assertEquals("1250", menuIntent.getStringExtra("amount"));
        PayMenuActivity menu = Robolectric.buildActivity(PayMenuActivity.class, menuIntent).setup().get();
        GridView ways = menu.findViewById(R.id.gridview_payway);
        // The menu offers three ways here; position 0 leads to the camera scan used for this code.
        assertEquals(3, ways.getAdapter().getCount());
        ways.performItemClick(null, 0, 0);
        // The scan has to be started for a result with request code 94, or giveBack below would
        // not reach the menu's handler.
        MipcaActivityCapture scan = PayFlow.started(menu, MipcaActivityCapture.class, 94);
        PayFlow.showToCamera(scan, "134567890123456789", BarcodeFormat.CODE_128);
        PayFlow.giveBack(menu, scan);

        Intent success = AppRun.nextStarted(menu);
        assertEquals(SuccessResultActivity.class.getName(), success.getComponent().getClassName());
        // waterData holds the trade response as JSON; its data object carries the fee in cents and
        // the channel type checked next.
        JsonObject trade = JsonParser.parseString(success.getStringExtra("waterData")).getAsJsonObject()
                .getAsJsonObject("data");
        assertEquals(1250, trade.get("total_fee").getAsInt());
        assertEquals(2, trade.get("channel_type").getAsInt());
        // Setting up the success screen prints the receipt, and the printer records each line for
        // the checks that follow.
        Robolectric.buildActivity(SuccessResultActivity.class, success).setup();
        List<String> lines = Printer.getPrintedLines();
        String receipt = String.join("\n", lines);
        assertTrue(receipt, receipt.contains("商户名称：示例便利店"));
        assertTrue(receipt, receipt.contains("操作员：cashier01"));
        assertTrue(receipt, receipt.contains("支付方式：微信支付"));
        // The amount prints with two decimals: 1250 cents as 12.50, after the way's name.
        assertTrue(receipt, receipt.contains("收款：微信支付  12.50"));
        assertTrue(receipt, receipt.contains("订单号：" + trade.get("trade_no").getAsString()));
        assertTrue(receipt, receipt.contains("交易时间："));
        assertTrue(receipt, receipt.contains("终端号："));

        // A name that passes the line's width on an ideograph goes on with it on the next line.
        AppConfig.getAppConfig().setName(LONG_NAME);
        // A second success screen prints again with the long name, and the freshly recorded lines
        // are read.
        Robolectric.buildActivity(SuccessResultActivity.class, success).setup();
        lines = Printer.getPrintedLines();
        // The first line ends inside the ideographs after the merchant label, and the next line
        // holds the rest of the name, 店中心广场分店.
        assertEquals("店中心广场分店", lines.get(lines.indexOf("商户名称：Sample Mart 示例便利") + 1));
    }

    /**
     * Mixes Latin letters, a space and ideographs so the line's width is reached inside the
     * ideographs.
     */
    static final String LONG_NAME = "Sample Mart 示例便利店中心广场分店";

    @Test
    public void amountsOutOfRangeAreRefusedAndCancelledScanReturnsReason() throws Exception {
        MainActivity main = AppRun.main();
        // A zero amount is refused with a toast saying the amount cannot be zero.
        PayFlow.type(main, "0.00");
        assertEquals("金额不能为零", AppRun.toast());
        // Ten million yuan is over the limit; with the zero case, no screen has been started, as
        // the next check confirms.
        PayFlow.type(main, "10000000");
        assertEquals("金额超出上限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Cancel clears the typed amount so the next entry starts from empty; 9999999.99 is
        // accepted and opens the menu.
        main.findViewById(R.id.layout_cancel).performClick();
        PayFlow.type(main, "9999999.99");
        PayMenuActivity menu = Robolectric.buildActivity(PayMenuActivity.class, AppRun.nextStarted(main)).setup().get();
        ((GridView) menu.findViewById(R.id.gridview_payway)).performItemClick(null, 1, 1);
        // Position 1 also opens the scan screen with request code 94.
        MipcaActivityCapture scan = PayFlow.started(menu, MipcaActivityCapture.class, 94);
        // The back button finishes the scan screen without a code; handing that result back makes
        // the menu toast that the user cancelled and finish.
        scan.findViewById(R.id.back_btn).performClick();
        PayFlow.giveBack(menu, scan);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void refusedCodeShowsGatewayReason() throws Exception {
        // The same code that the Huabei test pays on position 2 is refused on position 0, and the
        // menu opens the fail screen.
        Intent fail = payScanned("3.00", 0, "281234567890123456");
        assertEquals(FailResultActivity.class.getName(), fail.getComponent().getClassName());
        FailResultActivity screen = Robolectric.buildActivity(FailResultActivity.class, fail).setup().get();
        // The fail screen shows the gateway's reason, here that the payment code is invalid.
        assertEquals("付款码无效", AppRun.textOf(screen, R.id.tv_result));
    }

    @Test
    @Config(qualifiers = "en")
    public void otherLanguagesScanWechatAtOnceAndPrintItsLogo() throws Exception {
        MainActivity main = AppRun.main();
        PayFlow.type(main, "7");
        PayMenuActivity menu = Robolectric.buildActivity(PayMenuActivity.class, AppRun.nextStarted(main)).setup().get();
        MipcaActivityCapture scan = PayFlow.started(menu, MipcaActivityCapture.class, 94);
        // The scan intent carries trans type 2 and the amount as an int in cents: 7 yuan gives
        // 700.
        assertEquals(2, scan.getIntent().getIntExtra("transType", 0));
        assertEquals(700, scan.getIntent().getIntExtra("amount", 0));
        PayFlow.showToCamera(scan, "114567890123456789", BarcodeFormat.CODE_128);
        PayFlow.giveBack(menu, scan);
        Robolectric.buildActivity(SuccessResultActivity.class, AppRun.nextStarted(menu)).setup();
        List<String> lines = Printer.getPrintedLines();
        // Outside Chinese the receipt begins with an image line, and the way prints in English
        // with the amount as 7.00.
        assertTrue(lines.get(0), lines.get(0).startsWith("<image "));
        assertTrue(lines.toString(), lines.toString().contains("WeChat Pay  7.00"));
    }

    @Test
    public void copiesFollowPrintCountAndPaperOutAsksAgain() throws Exception {
        MainActivity main = AppRun.main();
        // Clicking this setting row sets the print count to 3, which the success screen spreads
        // over a first print and two prompted copies.
        ItemSettingActivity setting = Robolectric.buildActivity(ItemSettingActivity.class).setup().get();
        setting.findViewById(R.id.layout_T).performClick();
        assertEquals(3, AppConfig.getAppConfig().getPrintCnt());
        Intent success = payScanned("4.00", 0, "104567890123456789");
        Printer.setPaperOut(true);
        try {
            Robolectric.buildActivity(SuccessResultActivity.class, success).setup();
            // With paper out, printing stops at a dialog asking to load paper; paper is put back
            // before its confirm is clicked, so the retry prints.
            AppRun.waitUntil(PayFlow.dialogShown("打印机缺纸，请装纸"));
            Printer.setPaperOut(false);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnConfirm).performClick();
        } finally {
            // Puts the paper back even when a wait fails, so later tests print normally.
            Printer.setPaperOut(false);
        }
        // After the first print a dialog asks whether to print the customer copy, and confirming
        // it prints the receipt again.
        AppRun.waitUntil(PayFlow.dialogShown("是否打印客户联？"));
        assertTrue(String.join("\n", Printer.getPrintedLines()).contains("收款：微信支付  4.00"));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnConfirm).performClick();
        // The next dialog asks about the stub copy; once it is confirmed and printed, no dialog is
        // left showing.
        AppRun.waitUntil(PayFlow.dialogShown("是否打印存根联？"));
        assertTrue(String.join("\n", Printer.getPrintedLines()).contains("收款：微信支付  4.00"));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnConfirm).performClick();
        AppRun.waitUntil(PayFlow.dialogShown(null));
        assertTrue(String.join("\n", Printer.getPrintedLines()).contains("收款：微信支付  4.00"));
    }

    @Test
    public void huabeiSendsStagesAndPayerAndReceiptShowsThem() throws Exception {
        PayMenuActivity menu = PayFlow.menu("100", 2);
        RadioButton three = menu.findViewById(R.id.radio_3);
        RadioButton six = menu.findViewById(R.id.radio_6);
        // For 100 yuan each stage button shows its fee: 3 stages ¥2.30, and radio_9 shows 12
        // stages at ¥7.50.
        assertEquals("3期\n分期手续费\n￥2.30", three.getText().toString());
        assertEquals("12期\n分期手续费\n￥7.50", ((TextView) menu.findViewById(R.id.radio_9)).getText().toString());
        // Ticking the checkbox changes the shown fees, 3 stages dropping to ¥1.80, and the trade
        // later carries MERCHANT as the interest taker.
        menu.findViewById(R.id.checkbox).performClick();
        assertEquals("3期\n分期手续费\n￥1.80", three.getText().toString());
        // Six stages are picked before do_fenqi opens the scan screen with request code 94.
        six.performClick();
        menu.findViewById(R.id.do_fenqi).performClick();
        MipcaActivityCapture scan = PayFlow.started(menu, MipcaActivityCapture.class, 94);
        PayFlow.showToCamera(scan, "281234567890123456", BarcodeFormat.CODE_128);
        PayFlow.giveBack(menu, scan);
        Intent success = AppRun.nextStarted(menu);
        JsonObject trade = JsonParser.parseString(success.getStringExtra("waterData")).getAsJsonObject()
                .getAsJsonObject("data");
        // The trade sent has channel type 3 and the six picked stages, and the receipt prints the
        // Huabei way and the stage count.
        assertEquals(3, trade.get("channel_type").getAsInt());
        assertEquals(6, trade.get("check_later_nm").getAsInt());
        assertEquals("MERCHANT", trade.get("interest_taker").getAsString());
        Robolectric.buildActivity(SuccessResultActivity.class, success).setup();
        String receipt = String.join("\n", Printer.getPrintedLines());
        assertTrue(receipt, receipt.contains("支付方式：花呗分期"));
        assertTrue(receipt, receipt.contains("分期数：6"));
    }

    @Test
    public void qrCodeIsPaidWhenCustomerOpensIt() throws Exception {
        PayMenuActivity menu = PayFlow.menu("8.8", 1);
        MipcaActivityCapture scan = PayFlow.started(menu, MipcaActivityCapture.class, 94);
        // The detail text leaves the scan screen with a result that makes the menu open the QR
        // screen instead of paying a scanned code.
        scan.findViewById(R.id.detail_txt).performClick();
        PayFlow.giveBack(menu, scan);
        Intent qrIntent = AppRun.nextStarted(menu);
        assertEquals(ShowQrCodeActivity.class.getName(), qrIntent.getComponent().getClassName());
        final ShowQrCodeActivity qr = Robolectric.buildActivity(ShowQrCodeActivity.class, qrIntent).setup().get();
        final ImageView image = qr.findViewById(R.id.iv_qrcode);
        // The QR image appears only after the pre-order returns, so the test waits for a bitmap
        // before decoding it with ZXing.
        AppRun.waitUntil(PayFlow.imageShown(image));
        String url = PayFlow.decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertTrue(url, url.startsWith("https://"));

        // Toasts from the earlier screens are cleared so the next check reads the query's own
        // toast.
        ShadowToast.reset();
        qr.findViewById(R.id.start_query).performClick();
        // Before the customer opens the link, the query reports that the order is not yet paid.
        assertEquals("订单尚未支付", AppRun.toast());
        // Opening the decoded link, as the customer's phone would, gets 200 from the gateway; the
        // next query then finds the order paid and opens the success screen.
        HttpURLConnection phone = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, phone.getResponseCode());
        qr.findViewById(R.id.start_query).performClick();
        Intent success = AppRun.nextStarted(qr);
        assertEquals(SuccessResultActivity.class.getName(), success.getComponent().getClassName());
        Robolectric.buildActivity(SuccessResultActivity.class, success).setup();
        String receipt = String.join("\n", Printer.getPrintedLines());
        // Position 1 pays through Alipay: the receipt names it and prints the amount as 8.80.
        assertTrue(receipt, receipt.contains("支付方式：支付宝"));
        assertTrue(receipt, receipt.contains("收款：支付宝  8.80"));
    }

    @Test
    public void qrPreOrderOverMerchantLimitShowsReason() throws Exception {
        // 60000 yuan passes the keypad, but the pre-order is refused, and the QR screen toasts
        // that the single-payment limit is exceeded.
        PayMenuActivity menu = PayFlow.menu("60000", 0);
        MipcaActivityCapture scan = PayFlow.started(menu, MipcaActivityCapture.class, 94);
        scan.findViewById(R.id.detail_txt).performClick();
        PayFlow.giveBack(menu, scan);
        ShadowToast.reset();
        ShowQrCodeActivity qr = Robolectric.buildActivity(ShowQrCodeActivity.class, AppRun.nextStarted(menu)).setup().get();
        assertEquals("超过单笔限额", AppRun.toast());
        // With no pre-order, the query button shows no image and starts no screen.
        qr.findViewById(R.id.start_query).performClick();
        assertNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
        assertNull(shadowOf(qr).getNextStartedActivity());
    }

    @Test
    public void customerCommentIsSavedForLaterVisits() throws Exception {
        MainActivity main = AppRun.main();
        // btn_detail opens the comment screen, which must read back the saved text when it opens
        // again.
        main.findViewById(R.id.btn_detail).performClick();
        Intent open = AppRun.nextStarted(main);
        CustmerCommentActivity comment = Robolectric.buildActivity(CustmerCommentActivity.class, open).setup().get();
        AppRun.text(comment, R.id.editText, "Table 5");
        // Saving toasts success and finishes the screen.
        comment.findViewById(R.id.saveButton).performClick();
        assertEquals("保存成功", AppRun.toast());
        assertTrue(comment.isFinishing());
        main.findViewById(R.id.btn_detail).performClick();
        comment = Robolectric.buildActivity(CustmerCommentActivity.class, AppRun.nextStarted(main)).setup().get();
        // A newly built comment screen shows the text saved before.
        assertEquals("Table 5", AppRun.textOf(comment, R.id.editText));
    }

    /** Pays the amount on the menu's way (position) with the code as the scan screen returns it; the screen the menu opens. */
    private static Intent payScanned(String amount, int way, String code) throws Exception {
        // Follows the same order as every scan payment: menu, scan screen started with 94, frames
        // of the code, result handed back. It returns the intent of whatever screen the menu opens
        // next, success or fail.
        PayMenuActivity menu = PayFlow.menu(amount, way);
        MipcaActivityCapture scan = PayFlow.started(menu, MipcaActivityCapture.class, 94);
        PayFlow.showToCamera(scan, code, BarcodeFormat.CODE_128);
        PayFlow.giveBack(menu, scan);
        return AppRun.nextStarted(menu);
    }
}
