/*
 * Robolectric tests of the login screen against the local gateway. They cover a cashier login and
 * the merchant settings it stores, remembered credentials across restarts, empty or wrong input
 * being rejected, the update download offered when the installed version is older, and the
 * storage-permission prompt. Each test drives the screen through AppRun, which idles the main
 * looper until the gateway's answers arrive. Results are read from AppConfig, started intents,
 * toasts and shown dialogs.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import norbeto.ums.com.ffdzpay.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void gateway() throws Exception {
        AppRun.startGateway();
    }

    @Test
    public void cashierLogsInAndReachesMainScreen() throws Exception {
        // login returns the intent that the login screen started, so reaching MainActivity means
        // the gateway accepted the cashier.
        Intent main = AppRun.login(AppRun.CASHIER, AppRun.CASHIER_PSW);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppConfig config = AppConfig.getAppConfig();
        // These values are expected to match the gateway's answer for this cashier. User type 1 is
        // the cashier's, and the admin test below expects 2.
        assertEquals("M100001", config.getCode());
        assertEquals("示例便利店", config.getName());
        assertEquals(1, config.getUserType());
        assertTrue(config.getSupportHuabei());
        // The instalment rates are kept as JSON text, so one key/value pair is checked as a
        // substring rather than by parsing.
        assertTrue(config.getSupportStageRate().contains("\"key\":\"6\",\"value\":\"4.5\""));
        assertFalse(config.getBusiKey().isEmpty());
        assertEquals("", config.getPrintName());
        // The gateway offers the version the app has: no update is asked.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            // The check uses the support-library AlertDialog, the class the update test finds the
            // update prompt as. DialogUtil's dialogs are android.app.AlertDialog and do not match.
            assertFalse(shown instanceof AlertDialog);
        }
    }

    @Test
    public void rememberedPasswordFillsTheNextStartUntilUnticked() throws Exception {
        LoginActivity login = AppRun.launch().get();
        AppRun.text(login, R.id.oper_edit, AppRun.ADMIN);
        AppRun.text(login, R.id.oper_psw_edit, AppRun.ADMIN_PSW);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        AppRun.click(login, R.id.login_btn);
        AppRun.nextStarted(login);
        assertEquals(2, AppConfig.getAppConfig().getUserType());

        // A second launch builds a fresh LoginActivity, which fills its fields from the saved
        // pair.
        LoginActivity again = AppRun.launch().get();
        assertEquals(AppRun.ADMIN, AppRun.textOf(again, R.id.oper_edit));
        assertEquals(AppRun.ADMIN_PSW, AppRun.textOf(again, R.id.oper_psw_edit));
        CheckBox remember = again.findViewById(R.id.checkbox);
        assertTrue(remember.isChecked());
        // Logging in with the box unticked clears the saved pair, so the third launch starts with
        // empty fields.
        remember.setChecked(false);
        AppRun.click(again, R.id.login_btn);
        AppRun.nextStarted(again);

        LoginActivity third = AppRun.launch().get();
        assertEquals("", AppRun.textOf(third, R.id.oper_edit));
        assertEquals("", AppRun.textOf(third, R.id.oper_psw_edit));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLoginScreen() throws Exception {
        LoginActivity login = AppRun.launch().get();
        AppRun.text(login, R.id.oper_edit, AppRun.CASHIER);
        // With the password empty, the screen shows a toast before any request is sent, so no
        // dialog appears.
        AppRun.click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.activity_waterdetail_password_notnull), AppRun.toast());
        assertNull(ShadowDialog.getLatestDialog());

        AppRun.text(login, R.id.oper_psw_edit, "wrong");
        AppRun.click(login, R.id.login_btn);
        // The earlier empty-password toast is still the latest one, so waiting for just any toast
        // would return at once. The test waits for the gateway's exact rejection text instead.
        AppRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A rejected login starts no other screen and leaves this one running.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void otherVersionIsDownloadedAndHandedToInstaller() throws Exception {
        // The installed app is older than the 1.0.0 the gateway offers; the package is the file its data names.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9.0";
        // Known bytes are written so the downloaded copy can be compared byte for byte. The
        // finally block removes the file whatever the outcome.
        File update = new File("stubs/gateway/ffdzpay-update.apk");
        byte[] bytes = "PK update package".getBytes("UTF-8");
        Files.write(update.toPath(), bytes);
        try {
            final LoginActivity login = AppRun.launch().get();
            // The update prompt appears once the version check answers, and its positive button
            // starts the download.
            AppRun.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof AlertDialog;
                }
            });
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The download is handed on as a view intent for the APK type, through the app's
            // FileProvider under update/. The copy in the external files directory must equal the
            // bytes the gateway served.
            Intent install = AppRun.nextStarted(login);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("norbeto.ums.com.ffdzpay.fileprovider", install.getData().getAuthority());
            assertEquals("/update/update.apk", install.getData().getPath());
            assertTrue(Arrays.equals(bytes, Files.readAllBytes(new File(login.getExternalFilesDir(null), "update.apk").toPath())));
        } finally {
            update.delete();
        }
    }

    @Test
    public void deniedStorageIsWarnedOnceAndNotAskedAgainOnResume() throws Exception {
        // Unlike AppRun.launch, this build grants no storage permissions, so the screen asks for
        // them when it starts.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(LoginActivity.REQUEST_EXTERNAL_STORAGE, asked.requestCode);
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // The result array has four entries: the first two granted and the last two denied. The
        // denial makes the screen add a fragment tagged "tag".
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {granted, granted, denied, denied});
        // Fragment commits are asynchronous, so pending transactions are run here to make the
        // fragment findable straight away.
        login.getFragmentManager().executePendingTransactions();
        assertNotNull(login.getFragmentManager().findFragmentByTag("tag"));
        // The system's dialog paused the screen; showing it again asks nothing more.
        controller.pause().resume();
        // assertSame shows that no new request object was recorded, so resuming did not ask again.
        assertSame(asked, shadowOf(login).getLastRequestedPermission());
        // A cancelled request comes back with no results.
        login.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
    }
}
