/*
 * Robolectric tests of the main screen reached by a cashier login. They check three things: the
 * tab buttons and pager pages stay in step with the title; the back key asks through the exit
 * dialog before logging out; and the scheduled end-of-day alarm also logs out. setUp starts the
 * local gateway and logs in afresh for each test, so MainActivity is built from the exact intent
 * the login screen started.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import norbeto.ums.com.ffdzpay.ui.LoginActivity;
import norbeto.ums.com.ffdzpay.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void loggedIn() throws Exception {
        AppRun.startGateway();
        main = AppRun.main();
    }

    @Test
    public void tabsFollowButtonsAndPaging() throws Exception {
        ViewPager pager = main.findViewById(R.id.pager);
        // These are parallel arrays: button i should show page pages[i] with title titles[i].
        // Receive, which is page 0, comes last, so each loop ends on the tab the screen opened
        // with.
        int[] buttons = {R.id.btn_withdraw, R.id.btn_account, R.id.btn_other, R.id.btn_receive};
        int[] pages = {1, 2, 3, 0};
        int[] titles = {R.string.activity_main_water, R.string.activity_main_statistics,
                R.string.activity_receive_menu_title_other, R.string.activity_receive_menu_title_receive};
        for (int i = 0; i < buttons.length; i++) {
            AppRun.click(main, buttons[i]);
            // Idling lets the posted page change and its listeners run before the state is read.
            shadowOf(main.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(main.getString(titles[i]), AppRun.textOf(main, R.id.title_txt));
        }
        // The reverse direction: moving the pager directly must tick the matching radio button and
        // update the title.
        for (int i = 0; i < buttons.length; i++) {
            pager.setCurrentItem(pages[i]);
            shadowOf(main.getMainLooper()).idle();
            assertTrue(((RadioButton) main.findViewById(buttons[i])).isChecked());
            assertEquals(main.getString(titles[i]), AppRun.textOf(main, R.id.title_txt));
        }
    }

    @Test
    public void backAsksAndLogsOutToLoginScreen() throws Exception {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The exit prompt uses DialogUtil's dialog_choose layout, so its message and buttons are
        // found by that layout's ids.
        assertEquals(main.getString(R.string.mainactivity_sure_exit), ((TextView) ask.findViewById(R.id.tvContent)).getText().toString());
        ask.findViewById(R.id.btnCancel).performClick();
        // Cancel closes the prompt and leaves the main screen running.
        assertTrue(!ask.isShowing() && !main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Confirming logs out: the login screen is started, the main screen finishes, and a logout
        // toast is shown.
        Intent login = AppRun.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(main.getString(R.string.mainactivity_login_success), AppRun.toast());
    }

    @Test
    public void endOfDayAlarmLogsOutToLoginScreen() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Logging in schedules an alarm for today at 23:59:59.000, computed by the same DateUtil
        // helper the test compares against. A run at 14:00, for example, expects today 23:59:59.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(DateUtil.getTodayEndMillis(), alarm.getTriggerAtMs());
        PendingIntent fire = alarm.operation;
        // Sending the alarm's PendingIntent triggers the same logout the clock would. This path
        // shows login_out_success, a different toast from the back-key logout.
        fire.send();
        Intent login = AppRun.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(main.getString(R.string.login_out_success), AppRun.toast());
    }
}
