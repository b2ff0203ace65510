/*
 * Robolectric tests of the language setting. From the login screen's settings text, each test
 * opens the language screen, taps an entry, and checks two things: the choice stored in AppConfig
 * and the label shown by the reopened login screen. After each screen change the test reads the
 * intent that was started and builds that activity itself, because Robolectric only records the
 * start. The local gateway is started before every test.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.Callable;

import norbeto.ums.com.ffdzpay.ui.LanguageSetActivity;
import norbeto.ums.com.ffdzpay.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Before
    public void gateway() throws Exception {
        AppRun.startGateway();
    }

    /** Opens the language screen from the login screen's settings text, as its click listener does. */
    private static LanguageSetActivity openLanguages(LoginActivity login) throws Exception {
        AppRun.click(login, R.id.detail_txt);
        return Robolectric.buildActivity(LanguageSetActivity.class, AppRun.nextStarted(login)).setup().get();
    }

    /** Taps a choice (again after the double-tap guard's second) and returns the login screen it reopens. */
    private static LoginActivity choose(final LanguageSetActivity languages, final int choice) throws Exception {
        // Clicking again and again until the screen finishes gets past the double-tap guard, which
        // ignores a second tap within a second. waitUntil idles the looper between tries and fails
        // after 15 seconds.
        AppRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AppRun.click(languages, choice);
                return languages.isFinishing();
            }
        });
        return reopened(languages);
    }

    private static LoginActivity reopened(Activity from) throws Exception {
        Intent next = AppRun.nextStarted(from);
        // The language screen must always hand back to the login screen, never to the main screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    @Test
    @Config(qualifiers = "zh")
    public void englishChosenOnChineseSystemReopensLoginInEnglish() throws Exception {
        LoginActivity login = AppRun.launch().get();
        // Under the zh qualifier the system language is Chinese, so the label starts in Chinese.
        // Choosing layout_T then stores "en", and the rebuilt login screen shows Settings.
        assertEquals("设置", AppRun.textOf(login, R.id.detail_txt));
        login = choose(openLanguages(login), R.id.layout_T);
        assertEquals("en", AppConfig.getAppConfig().getLanguageSet());
        assertEquals("Settings", AppRun.textOf(login, R.id.detail_txt));
    }

    @Test
    public void chineseIsKeptUntilSystemLanguageIsChosen() throws Exception {
        // The default qualifier is an English system. Choosing layout_N still stores "cn" and
        // gives the Chinese label, so a stored choice takes priority over the system language.
        LoginActivity login = choose(openLanguages(AppRun.launch().get()), R.id.layout_N);
        assertEquals("cn", AppConfig.getAppConfig().getLanguageSet());
        assertEquals("设置", AppRun.textOf(login, R.id.detail_txt));

        // Opening the screen marks the stored choice; leaving it without a choice keeps the language.
        LanguageSetActivity languages = openLanguages(login);
        // The check mark follows the stored "cn" choice: im_N is visible and im_T is hidden.
        assertEquals(View.VISIBLE, languages.findViewById(R.id.im_N).getVisibility());
        assertEquals(View.GONE, languages.findViewById(R.id.im_T).getVisibility());
        languages.finish();  // Back: the screen is not the task's root, so it finishes
        login = reopened(languages);
        assertEquals("设置", AppRun.textOf(login, R.id.detail_txt));

        // layout_Y stores an empty choice, which means following the system. On this English
        // system the label goes back to Settings.
        login = choose(openLanguages(login), R.id.layout_Y);
        assertEquals("", AppConfig.getAppConfig().getLanguageSet());
        assertEquals("Settings", AppRun.textOf(login, R.id.detail_txt));
    }
}
