package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import norbeto.ums.com.ffdzpay.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void gateway() throws Exception {
        AppRun.startGateway();
    }

    @Test
    public void cashierLogsInAndReachesMainScreen() throws Exception {
        Intent main = AppRun.login(AppRun.CASHIER, AppRun.CASHIER_PSW);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppConfig config = AppConfig.getAppConfig();
        assertEquals("M100001", config.getCode());
        assertEquals(1, config.getUserType());
        assertTrue(config.getSupportHuabei());
        assertFalse(config.getBusiKey().isEmpty());
    }
}
