/*
 * Walks the Manage settings screens: logout, the front camera switch, the version dialog and
 * system settings, the password-guarded currency entry, password change, print count and currency
 * choice. Each test reaches ManageActivity through manage(), which logs in with AppRun, taps two
 * buttons of the main screen and builds the screen it started. open() checks that each started
 * intent names the expected class before building it. Choices are stored in AppConfig, so several
 * tests rebuild a screen from the same intent to see what it shows the second time. payMenu()
 * builds a pay menu to see what the next payment uses.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.CaptureActivity;
import norbeto.ums.com.ffdzpay.scandecode.scanDecoder.FrontScanActivity;
import norbeto.ums.com.ffdzpay.scandecode.zxing.MipcaActivityCapture;
import norbeto.ums.com.ffdzpay.ui.CurrencySetActivity;
import norbeto.ums.com.ffdzpay.ui.ItemSettingActivity;
import norbeto.ums.com.ffdzpay.ui.LoginActivity;
import norbeto.ums.com.ffdzpay.ui.ManageActivity;
import norbeto.ums.com.ffdzpay.ui.MerchantDetailActivity;
import norbeto.ums.com.ffdzpay.ui.ModifyPswActivity;
import norbeto.ums.com.ffdzpay.ui.PayMenuActivity;
import norbeto.ums.com.ffdzpay.ui.SuccessResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens, reached from the Manage tab as the operator reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void gateway() throws Exception {
        // Every test here logs in through AppRun, so the gateway is started before each one.
        AppRun.startGateway();
    }

    /** Logs in, opens the Manage tab and its settings entry. */
    private static ManageActivity manage(String user, String psw) throws Exception {
        // AppRun.login returns the intent that MainActivity is built from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.login(user, psw)).setup().get();
        AppRun.click(main, R.id.btn_other);
        // Runs the work posted by the first tap before the second button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.click(main, R.id.btn_print);
        return open(ManageActivity.class, main);
    }

    /** Builds the screen the activity started, checking it is the expected one. */
    private static <T extends Activity> T open(Class<T> cls, Activity from) throws Exception {
        // Unlike Trades.started, this does not skip other screens: if the activity started
        // anything else first, the assertion fails.
        Intent next = AppRun.nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A payment of the amount as the receive screen starts it. */
    private static PayMenuActivity payMenu(String cents) {
        // The amount is a string in cents. The currency test passes "2345" and finds total_fee
        // 2345 in the trade.
        Intent pay = new Intent().putExtra("amount", cents).putExtra("comment", "测试商户");
        return Robolectric.buildActivity(PayMenuActivity.class, pay).setup().get();
    }

    @Test
    public void operatorLogsOutFromSettings() throws Exception {
        ManageActivity manage = manage(AppRun.CASHIER, AppRun.CASHIER_PSW);
        assertEquals("示例便利店", AppRun.textOf(manage, R.id.merchant_name));
        AppRun.click(manage, R.id.more_oper_logout);
        Intent login = AppRun.nextStarted(manage);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking the intent's flags with both values checks that both are set while allowing any
        // other flags. The login screen replaces the whole task rather than sitting on top of
        // Manage.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(manage.isFinishing());
        assertEquals(manage.getString(R.string.activity_manage_login_out_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLogoutStaysOnSettings() throws Exception {
        ManageActivity manage = manage(AppRun.CASHIER, AppRun.CASHIER_PSW);
        // The stored operator id is changed to one the gateway does not know, so the logout
        // request is refused.
        AppConfig.getAppConfig().setStringValue("operId", "nobody");
        // the gateway's answer is posted to the main looper before the click returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Cleared so that the null check below sees only toasts shown after this click.
        ShadowToast.reset();
        try {
            AppRun.click(manage, R.id.more_oper_logout);
        } finally {
            // Reset in finally, so the later tests keep the normal io scheduler even if the click
            // throws.
            RxJavaPlugins.reset();
        }
        // Runs the answer posted to the main looper. A refusal shows no toast, starts nothing and
        // leaves Manage open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manage).getNextStartedActivity());
        assertFalse(manage.isFinishing());
    }

    @Test
    public void frontCameraSwitchIsStoredAndPicksTheNextScanScreen() throws Exception {
        ShadowBuild.setManufacturer("LANDI");
        ManageActivity manage = manage(AppRun.CASHIER, AppRun.CASHIER_PSW);
        View switchView = manage.findViewById(R.id.ly_switch);
        // Before the switch is tapped, the front camera is off and a LANDI terminal scans with
        // CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), nextScan());
        switchView.performClick();
        assertTrue(AppConfig.getAppConfig().isFrontCameraPay());
        assertEquals(FrontScanActivity.class.getName(), nextScan());

        // Rebuilt from the same intent, the switch shows the stored choice as checked.
        ManageActivity again = Robolectric.buildActivity(ManageActivity.class, manage.getIntent()).setup().get();
        assertTrue(((norbeto.ums.com.ffdzpay.ui.SwitchView) again.findViewById(R.id.ly_switch)).isChecked());
        // With the front camera still on, a manufacturer other than LANDI gets
        // MipcaActivityCapture.
        ShadowBuild.setManufacturer("unknown");
        assertEquals(MipcaActivityCapture.class.getName(), nextScan());
        again.findViewById(R.id.ly_switch).performClick();
        // Turning the switch off is stored too, and LANDI falls back to CaptureActivity.
        assertFalse(AppConfig.getAppConfig().isFrontCameraPay());
        ShadowBuild.setManufacturer("LANDI");
        assertEquals(CaptureActivity.class.getName(), nextScan());
    }

    private static String nextScan() {
        // Each call builds a fresh pay menu, so it reads the stored setting at that moment. The
        // scan screen must be started for a result, or getNextStartedActivityForResult finds
        // nothing.
        return shadowOf(payMenu("100")).getNextStartedActivityForResult().intent.getComponent().getClassName();
    }

    @Test
    public void versionInformationAndSystemSettings() throws Exception {
        ManageActivity manage = manage(AppRun.CASHIER, AppRun.CASHIER_PSW);
        AppRun.click(manage, R.id.version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(manage.getString(R.string.activity_manage_version_information),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // The content lines are joined by newlines: the app name, then the version label followed
        // by "1.0.0(1)", then the serial, then the Android release.
        assertEquals(manage.getString(R.string.app_name) + "\n" + manage.getString(R.string.devece_version) + "1.0.0(1)\n"
                + manage.getString(R.string.devices_sn) + Build.SERIAL + "\n" + manage.getString(R.string.devices_ter_ver)
                + Build.VERSION.RELEASE, ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());

        AppRun.click(manage, R.id.system_setting);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(manage).getNextStartedActivity().getAction());
    }

    @Test
    public void currencyEntryIsHiddenBehindItsPassword() throws Exception {
        ManageActivity manage = manage(AppRun.CASHIER, AppRun.CASHIER_PSW);
        View money = manage.findViewById(R.id.layout_money);
        // The entry is hidden (GONE), but performClick still runs its click listener.
        assertEquals(View.GONE, money.getVisibility());
        money.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_password)).setText(AppRun.CASHIER_PSW);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(manage.getString(R.string.activity_manage_wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manage).getNextStartedActivity());

        money.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_password)).setText(AppConfig.getAppConfig().getAdminPsw());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CurrencySetActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh")
    public void operatorChangesPasswordAndLogsInWithTheNewOne() throws Exception {
        // Changes the password of cashier04, not of AppRun.CASHIER, which the other tests log in
        // with.
        ManageActivity manage = manage("cashier04", "444444");
        AppRun.click(manage, R.id.manage_detail);
        MerchantDetailActivity detail = open(MerchantDetailActivity.class, manage);
        // The merchant line is the merchant name, a space, then the operator.
        assertEquals("示例便利店 cashier04", AppRun.textOf(detail, R.id.merchant_msg));
        AppRun.click(detail, R.id.modify_psw);
        final ModifyPswActivity modify = open(ModifyPswActivity.class, detail);
        AppRun.text(modify, R.id.orgin_psw, "444444");
        AppRun.text(modify, R.id.new_psw, "new444");
        AppRun.text(modify, R.id.new_psw_confirm, "new444");
        AppRun.click(modify, R.id.confirm_btn);
        // The screen finishes only after the change has been accepted, so the success toast is
        // read after the wait.
        AppRun.waitUntil(() -> modify.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        LoginActivity login = AppRun.launch().get();
        AppRun.text(login, R.id.oper_edit, "cashier04");
        AppRun.text(login, R.id.oper_psw_edit, "444444");
        AppRun.click(login, R.id.login_btn);
        // After the change, the old password is refused at a freshly launched login screen, and
        // the new one reaches MainActivity.
        assertEquals("用户名或密码错误", AppRun.toast());
        assertEquals(MainActivity.class.getName(), AppRun.login("cashier04", "new444").getComponent().getClassName());
    }

    @Test
    public void passwordChangeRefusesEachWrongInput() throws Exception {
        AppRun.login(AppRun.CASHIER, AppRun.CASHIER_PSW);
        ModifyPswActivity modify = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
        // Each row holds the original, new and confirm passwords and the toast expected. All empty
        // asks for input. A five-character new password is too short. An empty confirm asks for it
        // again. A confirm that differs from the new password by one digit is refused as not the
        // same.
        String[][] cases = {
                {"", "", "", modify.getString(R.string.avtivity_modify_psw_please_enter)},
                {"123456", "12345", "12345", modify.getString(R.string.activity_modify_psw_more_then_six)},
                {"123456", "654321", "", modify.getString(R.string.activity_modify_psw_input_again)},
                {"123456", "654321", "654322", modify.getString(R.string.activity_modify_psw_password_not_same)}};
        for (String[] c : cases) {
            AppRun.text(modify, R.id.orgin_psw, c[0]);
            AppRun.text(modify, R.id.new_psw, c[1]);
            AppRun.text(modify, R.id.new_psw_confirm, c[2]);
            AppRun.click(modify, R.id.confirm_btn);
            // These toasts are read right after the click, without waiting.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Reset so that AppRun.toast() waits for this click's toast instead of returning the last
        // case's toast.
        ShadowToast.reset();
        AppRun.text(modify, R.id.orgin_psw, "000000");
        AppRun.text(modify, R.id.new_psw, "654321");
        AppRun.text(modify, R.id.new_psw_confirm, "654321");
        AppRun.click(modify, R.id.confirm_btn);
        assertEquals("原密码错误", AppRun.toast());
        assertFalse(modify.isFinishing());
        // A wrong original password leaves the screen open and clears the original password field.
        assertEquals("", AppRun.textOf(modify, R.id.orgin_psw));
    }

    @Test
    public void printCountIsStoredAndMarkedNextTime() throws Exception {
        ManageActivity manage = manage(AppRun.CASHIER, AppRun.CASHIER_PSW);
        AppRun.click(manage, R.id.layout_print);
        final ItemSettingActivity setting = open(ItemSettingActivity.class, manage);
        assertMarked(setting, R.id.im_Y);
        // The condition clicks layout_T on each check until the screen finishes, rather than
        // clicking once and waiting.
        AppRun.waitUntil(() -> {
            AppRun.click(setting, R.id.layout_T);
            return setting.isFinishing();
        });
        // Choosing the T row stores a print count of 3. A rebuilt screen then marks im_T.
        assertEquals(3, AppConfig.getAppConfig().getPrintCnt());
        assertMarked(Robolectric.buildActivity(ItemSettingActivity.class, setting.getIntent()).setup().get(), R.id.im_T);
    }

    private static void assertMarked(Activity setting, int mark) {
        // Exactly one of the three marks is visible; the other two are GONE.
        for (int id : new int[] {R.id.im_Y, R.id.im_N, R.id.im_T}) {
            assertEquals(id == mark ? View.VISIBLE : View.GONE, setting.findViewById(id).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "zh")
    public void chosenCurrencyIsMarkedAndIsTheNextPaymentsFeeType() throws Exception {
        ManageActivity manage = manage(AppRun.CASHIER, AppRun.CASHIER_PSW);
        Intent entry = new Intent(manage, CurrencySetActivity.class);
        CurrencySetActivity currency = Robolectric.buildActivity(CurrencySetActivity.class, entry).setup().get();
        ListView list = currency.findViewById(R.id.listview_sel);
        assertTrue(checked(list, 0));
        // Choosing position 3 stores it and closes the screen. A rebuilt list checks 3 instead of
        // 0.
        list.performItemClick(null, 3, 3);
        assertTrue(currency.isFinishing());
        list = Robolectric.buildActivity(CurrencySetActivity.class, entry).setup().get().findViewById(R.id.listview_sel);
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 3));

        PayMenuActivity menu = payMenu("2345");
        ((GridView) menu.findViewById(R.id.gridview_payway)).performItemClick(null, 0, 0);
        Intent scan = shadowOf(menu).getNextStartedActivity();
        // The fake scan result copies channel and amount from the scan intent, which carries them
        // under transType. The result carries them under tranType. It is answered with result code
        // 94, as a scan screen answers with a code.
        Intent code = new Intent().putExtra("authCode", "134400000000000004")
                .putExtra("tranType", scan.getIntExtra("transType", 0))
                .putExtra("amount", scan.getIntExtra("amount", 0)).putExtra("comment", scan.getStringExtra("comment"));
        shadowOf(menu).receiveResult(scan, 94, code);
        Intent success = AppRun.nextStarted(menu);
        assertEquals(SuccessResultActivity.class.getName(), success.getComponent().getClassName());
        JsonObject trade = JsonParser.parseString(success.getStringExtra("waterData")).getAsJsonObject().getAsJsonObject("data");
        // The currency chosen at position 3 appears in the trade as fee_type USD, and the amount
        // string "2345" as total_fee 2345.
        assertEquals("USD", trade.get("fee_type").getAsString());
        assertEquals(2345, trade.get("total_fee").getAsInt());
    }

    private static boolean checked(ListView list, int position) {
        // Asks the adapter for a new row view at the position, so the check does not depend on
        // which rows the list has laid out.
        return ((CheckedTextView) list.getAdapter().getView(position, null, list)).isChecked();
    }
}
