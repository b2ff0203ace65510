/*
 * Tests refunds that look up a trade by its number from the manage tab. Each test first pays a
 * trade through Trades; startRefund then opens the refund code screen and keeps the intent it
 * started for a result with request code 96. The tests answer that request by hand with
 * receiveResult: either the trade number as authCode, or result code 97, after which the number is
 * typed on its own screen. The refund detail's close button brings up the admin login, and a
 * success or fail screen follows.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import norbeto.ums.com.ffdzpay.bean.WaterRespData;
import norbeto.ums.com.ffdzpay.ui.FailResultActivity;
import norbeto.ums.com.ffdzpay.ui.InPutRefundCodeActivity;
import norbeto.ums.com.ffdzpay.ui.InputAdminpswActivity;
import norbeto.ums.com.ffdzpay.ui.InputNumberActivity;
import norbeto.ums.com.ffdzpay.ui.RefundDetailActivity;
import norbeto.ums.com.ffdzpay.ui.SuccessResultActivity;
import norbeto.ums.com.ffdzpay.ui.fragment.ManageFragment;
import norbeto.ums.com.ffdzpay.util.AmountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Refund by trade number from the manage tab: scanned or typed, then the admin's login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class RefundByNumberTest {
    /**
     * Set by startRefund: the refund code screen, and the scan intent it started, which is passed
     * back with each result.
     */
    private InPutRefundCodeActivity input;
    private Intent scan;

    private MainActivity main;

    /**
     * The gateway must run and the main screen must be logged in before the manage tab can open.
     */
    @Before
    public void open() throws Exception {
        AppRun.startGateway();
        main = AppRun.main();
    }

    /** The manage tab's refund button; the screen it opens starts the scan. */
    private void startRefund() throws Exception {
        // Switches to the manage tab, whose btn_banlance opens the refund code screen.
        Trades.tab(main, R.id.btn_other);
        Trades.page(main, ManageFragment.class).findViewById(R.id.btn_banlance).performClick();
        input = Robolectric.buildActivity(InPutRefundCodeActivity.class,
                Trades.started(main, InPutRefundCodeActivity.class)).setup().get();
        // The refund code screen starts the scan at once, for a result with request code 96.
        ShadowActivity.IntentForResult started = shadowOf(input).getNextStartedActivityForResult();
        assertEquals(96, started.requestCode);
        scan = started.intent;
    }

    @Test
    public void scannedTradeNumberIsRefundedAfterAdminLogin() throws Exception {
        WaterRespData paid = Trades.payByScan(Trades.freshCents());
        startRefund();
        Intent code = new Intent();
        code.putExtra("authCode", paid.getTrade_no());
        // Answers the scan as if the trade number had been read; the screen looks the trade up and
        // opens the refund detail.
        shadowOf(input).receiveResult(scan, 96, code);
        RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class,
                Trades.started(input, RefundDetailActivity.class)).setup().get();
        assertEquals(paid.getTrade_no(), AppRun.textOf(refund, R.id.tv_pan));
        // The detail shows the amount as CNY plus the cents in yuan, and names WeChat for a trade
        // paid by scan.
        assertEquals("CNY" + AmountUtil.toDollar(paid.getTotal_fee()), AppRun.textOf(refund, R.id.tv_amount));
        assertEquals(refund.getString(R.string.payment_wechat), AppRun.textOf(refund, R.id.tv_trace));
        AppRun.click(refund, R.id.btn_close);
        // The refund runs only after the admin logs in; the success intent names the trans type
        // 退货, and its trade JSON carries state 5.
        Trades.adminLogin(AppRun.ADMIN, AppRun.ADMIN_PSW);
        Intent success = Trades.started(refund, SuccessResultActivity.class);
        assertEquals("退货", success.getStringExtra("trans_type"));
        assertTrue(success.getStringExtra("waterData").contains("\"state\":5"));

        // With print count 2, the success screen prints and then asks once about the customer
        // copy; after the confirm and the main looper's queued work, no dialog is showing.
        AppConfig.getAppConfig().setPrintCnt(2);
        SuccessResultActivity result = Robolectric.buildActivity(SuccessResultActivity.class, success).setup().get();
        Dialog client = Trades.dialog(R.id.tvContent);
        assertEquals(result.getString(R.string.printworker_client), Trades.dialogText(client, R.id.tvContent));
        client.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lookupThatCannotReachTheGatewayIsReported() throws Exception {
        WaterRespData paid = Trades.payByScan(Trades.freshCents());
        startRefund();
        Intent code = new Intent();
        code.putExtra("authCode", paid.getTrade_no());
        // Called before each action whose toast is checked.
        Trades.noToast();
        // With the gateway stopped the lookup fails, and the toast carries 443 from the error;
        // finally restarts the gateway even if the check fails.
        AppRun.stopGateway();
        try {
            shadowOf(input).receiveResult(scan, 96, code);
            assertTrue(AppRun.toast().contains("443"));
        } finally {
            AppRun.startGateway();
        }
    }

    @Test
    public void handInputRefusalsAndARefundedTrade() throws Exception {
        WaterRespData paid = Trades.order(Trades.freshCents(), 1);
        startRefund();
        // Result code 97 with no extras finishes the refund code screen and opens the screen where
        // the number is typed.
        shadowOf(input).receiveResult(scan, 97, new Intent());
        assertTrue(input.isFinishing());
        InputNumberActivity number = Robolectric.buildActivity(InputNumberActivity.class,
                Trades.started(input, InputNumberActivity.class)).setup().get();
        Trades.noToast();
        // An empty number is refused first; then a number with two extra leading digits matches no
        // trade and gets the no-record toast.
        AppRun.click(number, R.id.btn_ensure);
        assertEquals(number.getString(R.string.activity_input_number_order_number_notnull), AppRun.toast());
        AppRun.text(number, R.id.input_view, "99" + paid.getTrade_no());
        Trades.noToast();
        AppRun.click(number, R.id.btn_ensure);
        assertEquals(number.getString(R.string.activity_input_refund_code_nowater), AppRun.toast());

        AppRun.text(number, R.id.input_view, paid.getTrade_no());
        AppRun.click(number, R.id.btn_ensure);
        Intent detail = Trades.started(number, RefundDetailActivity.class);
        RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class, detail).setup().get();
        // This trade was made with Trades.order, and the detail names Alipay.
        assertEquals(refund.getString(R.string.payment_alipay), AppRun.textOf(refund, R.id.tv_trace));
        AppRun.click(refund, R.id.btn_close);
        Trades.noToast();
        // A cashier's login is refused as not an admin; close is clicked again to bring the login
        // back for the admin.
        Trades.adminLogin(AppRun.CASHIER, AppRun.CASHIER_PSW);
        assertEquals("该账号不是管理员，无权退款", AppRun.toast());
        AppRun.click(refund, R.id.btn_close);
        Trades.adminLogin(AppRun.ADMIN, AppRun.ADMIN_PSW);
        Trades.started(refund, SuccessResultActivity.class);

        // The same detail intent, opened again after the refund, ends at the fail screen with an
        // already-refunded message.
        RefundDetailActivity again = Robolectric.buildActivity(RefundDetailActivity.class, detail).setup().get();
        AppRun.click(again, R.id.btn_close);
        Trades.adminLogin(AppRun.ADMIN, AppRun.ADMIN_PSW);
        assertEquals("交易已退款", Trades.started(again, FailResultActivity.class).getStringExtra("fail_msg"));
    }

    @Test
    public void adminPasswordIsAskedBeforeTheNumber() throws Exception {
        // A wrong password gets a toast and keeps the screen open; a long press on the back key
        // clears it before the right one is typed.
        InputAdminpswActivity psw = Robolectric.buildActivity(InputAdminpswActivity.class).setup().get();
        press(psw, "123456");
        Trades.noToast();
        AppRun.click(psw, R.id.btn_ensure);
        assertEquals(psw.getString(R.string.activity_input_admin_psw_enter_right), AppRun.toast());
        assertTrue(!psw.isFinishing());
        ((View) keys(psw).findViewWithTag("←")).performLongClick();
        press(psw, AppConfig.getAppConfig().getAdminPsw());
        AppRun.click(psw, R.id.btn_ensure);
        // The right admin password opens the number screen and finishes this one.
        Trades.started(psw, InputNumberActivity.class);
        assertTrue(psw.isFinishing());
    }

    /**
     * The password screen's keypad, whose keys carry their character as their tag.
     */
    private static ViewGroup keys(InputAdminpswActivity psw) {
        return psw.findViewById(R.id.input_amt);
    }

    /**
     * Clicks each digit's key in order.
     */
    private static void press(InputAdminpswActivity psw, String digits) {
        for (char c : digits.toCharArray()) {
            ((Button) keys(psw).findViewWithTag(String.valueOf(c))).performClick();
        }
    }
}
