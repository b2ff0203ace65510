package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landicorp.android.eptapi.device.Printer;

import java.util.List;
import java.util.concurrent.Callable;

import norbeto.ums.com.ffdzpay.bean.RefundResponse;
import norbeto.ums.com.ffdzpay.bean.ScanCodeResponse;
import norbeto.ums.com.ffdzpay.bean.WaterRespData;
import norbeto.ums.com.ffdzpay.ui.SuccessResultActivity;
import norbeto.ums.com.ffdzpay.ui.WaterDetailActivity;
import norbeto.ums.com.ffdzpay.ui.fragment.WaterDataFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** The transaction detail opened from the transactions tab: status query, refund, reprint and copies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class TransactionDetailTest {
    private MainActivity main;

    @Before
    public void open() throws Exception {
        AppRun.startGateway();
        main = AppRun.main();
    }

    /** Finds the trade on the state tab by its number and taps it, as the cashier does. */
    private WaterDetailActivity detail(String tradeNo, int stateTab, int state) throws Exception {
        Trades.tab(main, R.id.btn_withdraw);
        final View page = Trades.page(main, WaterDataFragment.class);
        final ListView list = page.findViewById(R.id.frg_trans_detail_lv_translist);
        Trades.waitRows(list, Math.min(15, Trades.countToday(1)));
        page.findViewById(stateTab).performClick();
        Trades.waitRows(list, Math.min(15, Trades.countToday(state)));
        ((TextView) page.findViewById(R.id.select_vocher)).setText(tradeNo);
        page.findViewById(R.id.water_selector).performClick();
        Trades.waitRows(list, 1);
        assertEquals(tradeNo, Trades.row(list, 1).getTrade_no());
        list.performItemClick(null, 1, 1);
        return Robolectric.buildActivity(WaterDetailActivity.class, Trades.started(main, WaterDetailActivity.class)).setup().get();
    }

    private static int visibility(WaterDetailActivity detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    @Test
    public void refundNeedsAdminLoginAndPrintsTheRefundReceipt() throws Exception {
        AppConfig.getAppConfig().setPrintCnt(3);
        WaterRespData paid = Trades.payByScan(Trades.freshCents());
        WaterDetailActivity detail = detail(paid.getTrade_no(), R.id.already_pay, 1);

        detail.findViewById(R.id.refund_btn).performClick();
        Trades.noToast();
        Trades.adminLogin("", "");
        assertEquals(detail.getString(R.string.activity_waterdetail_password_notnull), AppRun.toast());
        detail.findViewById(R.id.refund_btn).performClick();
        Trades.noToast();
        Trades.adminLogin(AppRun.CASHIER, AppRun.CASHIER_PSW);
        assertEquals("该账号不是管理员，无权退款", AppRun.toast());

        detail.findViewById(R.id.refund_btn).performClick();
        Trades.adminLogin(AppRun.ADMIN, AppRun.ADMIN_PSW);
        Intent success = Trades.started(detail, SuccessResultActivity.class);
        assertEquals("退货", success.getStringExtra("trans_type"));
        RefundResponse refund = new Gson().fromJson(success.getStringExtra("waterData"), RefundResponse.class);
        assertEquals(5, refund.getData().getState());
        assertEquals(paid.getTotal_fee(), refund.getData().getRefund_fee());

        SuccessResultActivity result = Robolectric.buildActivity(SuccessResultActivity.class, success).setup().get();
        Dialog client = Trades.dialog(R.id.tvContent);
        List<String> receipt = Printer.getPrintedLines();
        assertTrue(receipt.contains(result.getString(R.string.printer_pay_refund)));
        assertTrue(receipt.contains(result.getString(R.string.printer_orderno) + paid.getTrade_no()));
        assertEquals(result.getString(R.string.printworker_client), Trades.dialogText(client, R.id.tvContent));
        client.findViewById(R.id.btnConfirm).performClick();
        Dialog stub = Trades.dialog(R.id.tvContent);
        assertEquals(result.getString(R.string.printworker_stub), Trades.dialogText(stub, R.id.tvContent));
        stub.findViewById(R.id.btnConfirm).performClick();
        AppRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });

        main = AppRun.main();
        WaterDetailActivity refunded = detail(paid.getTrade_no(), R.id.already_revoke, 5);
        assertEquals("已退款", AppRun.textOf(refunded, R.id.trans_state));
        assertEquals(View.GONE, visibility(refunded, R.id.refund_btn));
    }

    @Test
    public void reprintIsMarkedAndPrintsOneCopy() throws Exception {
        ShadowBuild.setManufacturer("LANDI");
        AppConfig.getAppConfig().setPrintCnt(2);
        WaterRespData paid = Trades.order(Trades.freshCents(), 1);
        WaterDetailActivity detail = detail(paid.getTrade_no(), R.id.already_pay, 1);
        assertEquals(detail.getString(R.string.payment_alipay), AppRun.textOf(detail, R.id.trade_channel));
        assertEquals(View.VISIBLE, visibility(detail, R.id.reprint_btn));
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.reprint_btn).performClick();
        Intent reprint = Trades.started(detail, SuccessResultActivity.class);
        assertEquals("重打印", reprint.getStringExtra("trans_type"));
        SuccessResultActivity result = Robolectric.buildActivity(SuccessResultActivity.class, reprint).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> receipt = Printer.getPrintedLines();
        assertTrue(receipt.contains(result.getString(R.string.reprinter_reprint)));
        assertTrue(receipt.contains("<barcode " + paid.getTrade_no() + ">"));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unpaidTradeStatusQuery() throws Exception {
        ShadowBuild.setManufacturer("LANDI");
        ScanCodeResponse.Data unpaid = Trades.preOrder(Trades.freshCents());
        WaterDetailActivity detail = detail(unpaid.getTrade_no(), R.id.need_pay, 0);
        assertEquals("待付款", AppRun.textOf(detail, R.id.trans_state));
        assertEquals(View.VISIBLE, visibility(detail, R.id.state_query_btn));
        assertEquals(View.GONE, visibility(detail, R.id.refund_btn));
        Trades.noToast();
        detail.findViewById(R.id.state_query_btn).performClick();
        assertEquals("待付款", AppRun.toast());

        Trades.payQrCode(unpaid.getQr_code());
        Trades.noToast();
        detail.findViewById(R.id.state_query_btn).performClick();
        assertEquals("已付款", AppRun.toast());
        assertEquals("已付款", AppRun.textOf(detail, R.id.trans_state));
        assertEquals(View.VISIBLE, visibility(detail, R.id.refund_btn));
        assertEquals(View.GONE, visibility(detail, R.id.state_query_btn));
        assertFalse(detail.isFinishing());
        // A reprint now prints the trade as the query found it.
        detail.findViewById(R.id.reprint_btn).performClick();
        String reprinted = Trades.started(detail, SuccessResultActivity.class).getStringExtra("waterData");
        assertTrue(reprinted.contains("\"state\":1"));
    }
}
