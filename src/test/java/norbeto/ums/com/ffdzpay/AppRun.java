package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import gateway.Gateway;
import norbeto.ums.com.ffdzpay.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs the app as its users do: the gateway stand-in on this machine, screens started by the host. */
public final class AppRun {
    public static final String CASHIER = "cashier01";
    public static final String CASHIER_PSW = "123456";
    public static final String ADMIN = "admin01";
    public static final String ADMIN_PSW = "admin888";

    private static Gateway gateway;

    private AppRun() {
    }

    /** One gateway stand-in for the whole test run, on the port the app's URLs use. */
    public static synchronized void startGateway() throws Exception {
        if (System.getProperty("gateway.running") != null) {
            return;
        }
        gateway = new Gateway(new File("stubs/gateway/gateway-data.json"));
        gateway.start(443, new File("target/gateway/server.p12"), "changeit".toCharArray());
        System.setProperty("gateway.running", "true");
    }

    /** Takes the gateway stand-in off the network, as an outage would; startGateway brings it back. */
    public static synchronized void stopGateway() {
        gateway.stop();
        System.clearProperty("gateway.running");
    }

    /** Idles the main looper until the condition holds (network answers arrive there). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** Waits for the activity to start another screen and returns that intent. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits for a toast and returns its text. */
    public static String toast() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** The launcher activity, found and started as the system does. */
    public static ActivityController<LoginActivity> launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.PERMISSIONS_STORAGE);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launcher);
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup();
    }

    /** Logs in from the launcher screen and returns the intent of the main screen it opens. */
    public static Intent login(String user, String psw) throws Exception {
        LoginActivity login = launch().get();
        text(login, R.id.oper_edit, user);
        text(login, R.id.oper_psw_edit, psw);
        login.findViewById(R.id.login_btn).performClick();
        return nextStarted(login);
    }

    /** Logs the cashier in and shows the main screen the login screen opens (Receive tab). */
    public static MainActivity main() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, login(CASHIER, CASHIER_PSW)).setup().get();
    }

    public static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
