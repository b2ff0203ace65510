package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.landicorp.android.eptapi.device.Printer;

import java.util.List;

import norbeto.ums.com.ffdzpay.scandecode.zxing.MipcaActivityCapture;
import norbeto.ums.com.ffdzpay.ui.PayMenuActivity;
import norbeto.ums.com.ffdzpay.ui.SuccessResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class PayTest {
    @Before
    public void gateway() throws Exception {
        AppRun.startGateway();
        PayFlow.camera();
    }

    @Test
    public void wechatCodeScannedIsPaidAndReceiptPrinted() throws Exception {
        MainActivity main = PayFlow.main();
        PayFlow.type(main, "12.5");
        Intent menuIntent = AppRun.nextStarted(main);
        assertEquals("1250", menuIntent.getStringExtra("amount"));
        PayMenuActivity menu = Robolectric.buildActivity(PayMenuActivity.class, menuIntent).setup().get();
        GridView ways = (GridView) menu.findViewById(R.id.gridview_payway);
        assertEquals(3, ways.getAdapter().getCount());
        ways.performItemClick(null, 0, 0);
        MipcaActivityCapture scan = PayFlow.started(menu, MipcaActivityCapture.class, 94);
        PayFlow.showToCamera(scan, "134567890123456789", BarcodeFormat.CODE_128);
        PayFlow.giveBack(menu, scan);

        Intent success = AppRun.nextStarted(menu);
        assertEquals(SuccessResultActivity.class.getName(), success.getComponent().getClassName());
        JsonObject trade = JsonParser.parseString(success.getStringExtra("waterData")).getAsJsonObject()
                .getAsJsonObject("data");
        assertEquals(1250, trade.get("total_fee").getAsInt());
        assertEquals(2, trade.get("channel_type").getAsInt());
        Robolectric.buildActivity(SuccessResultActivity.class, success).setup();
        List<String> lines = Printer.getPrintedLines();
        String receipt = String.join("\n", lines);
        assertTrue(receipt, receipt.contains("商户名称：示例便利店"));
        assertTrue(receipt, receipt.contains("操作员：cashier01"));
        assertTrue(receipt, receipt.contains("支付方式：微信支付"));
        assertTrue(receipt, receipt.contains("收款：微信支付  12.50"));
        assertTrue(receipt, receipt.contains("订单号：" + trade.get("trade_no").getAsString()));
        assertTrue(receipt, receipt.contains("交易时间："));
        assertTrue(receipt, receipt.contains("终端号："));
    }
}
