package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;

import norbeto.ums.com.ffdzpay.bean.BarCodePayReq;
import norbeto.ums.com.ffdzpay.bean.BarCodeResponse;
import norbeto.ums.com.ffdzpay.bean.ScanCodePayReq;
import norbeto.ums.com.ffdzpay.bean.ScanCodeResponse;
import norbeto.ums.com.ffdzpay.bean.WaterReq;
import norbeto.ums.com.ffdzpay.bean.WaterRespData;
import norbeto.ums.com.ffdzpay.bean.WaterTotalResp;
import norbeto.ums.com.ffdzpay.business.BarCodePayLoader;
import norbeto.ums.com.ffdzpay.business.ScanCodeLoader;
import norbeto.ums.com.ffdzpay.business.WaterDataLoader;
import norbeto.ums.com.ffdzpay.http.RetrofitServiceMananger;
import norbeto.ums.com.ffdzpay.ui.PayMenuActivity;
import norbeto.ums.com.ffdzpay.ui.SuccessResultActivity;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.SignUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Trades for the list, detail, refund and statistics tests, and the main screen's tabs. */
final class Trades {
    private static final Random RANDOM = new Random();

    /** Checks a tab of the main screen's bar, as a tap does. */
    static void tab(MainActivity main, int id) {
        ((RadioButton) main.findViewById(id)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The main screen's page of the fragment class. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not made");
    }

    static View page(MainActivity main, Class<? extends Fragment> type) {
        return fragment(main, type).getView();
    }

    /** A scanned WeChat payment: the pay menu as the receive tab starts it (zh locale), answered as the scan screen does. */
    static WaterRespData payByScan(int cents) throws Exception {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), PayMenuActivity.class);
        menu.putExtra("amount", String.valueOf(cents));
        menu.putExtra("comment", "测试商户");
        PayMenuActivity pay = Robolectric.buildActivity(PayMenuActivity.class, menu).setup().get();
        ((AdapterView<?>) pay.findViewById(R.id.gridview_payway)).performItemClick(null, 0, 0);
        Intent scan = shadowOf(pay).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        result.putExtra("authCode", "13" + digits(16));
        result.putExtra("tranType", 2);
        result.putExtra("amount", cents);
        shadowOf(pay).receiveResult(scan, 94, result);
        String paid = started(pay, SuccessResultActivity.class).getStringExtra("waterData");
        return new Gson().fromJson(paid, BarCodeResponse.class).getData();
    }

    /** Waits for the activity to start a screen of the class (others started before it are passed over). */
    static Intent started(Activity activity, Class<?> screen) throws Exception {
        while (true) {
            Intent next = AppRun.nextStarted(activity);
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
    }

    /** A paid trade made by a signed request (setup only); channel 2 WeChat, 1 Alipay, 3 Huabei. */
    static WaterRespData order(int cents, int channel) {
        BarCodePayReq req = new BarCodePayReq();
        req.busi_id = AppConfig.getAppConfig().getCode();
        req.total_fee = cents;
        req.channel_type = channel;
        req.out_trade_no = UUID.randomUUID().toString();
        req.time_zone = DateUtil.getLocalTimeZone();
        req.auth_code = (channel == 2 ? "13" : "28") + digits(16);
        return RetrofitServiceMananger.getInstance().create(BarCodePayLoader.BarCodePayService.class)
                .send(req, SignUtil.getCurrentOrderUrl(new Gson().toJson(req))).blockingFirst().getData();
    }

    /** An unpaid WeChat pre-order; its qr_code pays it. */
    static ScanCodeResponse.Data preOrder(int cents) {
        ScanCodePayReq req = new ScanCodePayReq();
        req.busi_id = AppConfig.getAppConfig().getCode();
        req.total_fee = cents;
        req.channel_type = 2;
        req.out_trade_no = UUID.randomUUID().toString();
        req.time_zone = DateUtil.getLocalTimeZone();
        return RetrofitServiceMananger.getInstance().create(ScanCodeLoader.ScanCodePayService.class)
                .send(req, SignUtil.getCurrentPreOrderUrl(new Gson().toJson(req))).blockingFirst().getData();
    }

    /** The customer's phone opening the QR code. */
    static void payQrCode(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** How many of today's trades are in the state, as the gateway counts them. */
    static int countToday(int state) {
        WaterReq req = new WaterReq();
        req.setBusi_id(AppConfig.getAppConfig().getCode());
        req.setState(state);
        req.setPageNum(1);
        req.setPageSize(1);
        req.setBeginDate(DateUtil.getCurrentDay() + "000000");
        req.setEndDate(DateUtil.getCurrentDay() + "000000");
        req.setTime_zone(DateUtil.getLocalTimeZone());
        try {
            String body = RetrofitServiceMananger.getInstance().create(WaterDataLoader.WaterDataService.class)
                    .send(req, SignUtil.getWaterDataUrl(new Gson().toJson(req))).blockingFirst().string();
            return new Gson().fromJson(body, WaterTotalResp.class).getData().getCount();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The trade shown at a list position (position 0 is the header row). */
    static WaterRespData row(ListView list, int position) {
        return (WaterRespData) list.getItemAtPosition(position);
    }

    /** Rows of data in the list, header and footer not counted. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void waitRows(final ListView list, final int rows) throws Exception {
        AppRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == rows;
            }
        });
    }

    /** Forgets the toasts shown so far, so AppRun.toast() waits for the next. */
    static void noToast() {
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** Waits for a dialog with the given text view showing and returns it. */
    static Dialog dialog(final int textId) throws Exception {
        AppRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(textId) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Fills the admin login dialog (manage_login) and confirms it. */
    static void adminLogin(String user, String psw) throws Exception {
        Dialog login = dialog(R.id.manage_account);
        ((TextView) login.findViewById(R.id.manage_account)).setText(user);
        ((TextView) login.findViewById(R.id.manage_psw)).setText(psw);
        login.findViewById(R.id.btn_postive).performClick();
    }

    /** An amount no other trade of this run is likely to have. */
    static int freshCents() {
        return 100000 + RANDOM.nextInt(800000);
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
