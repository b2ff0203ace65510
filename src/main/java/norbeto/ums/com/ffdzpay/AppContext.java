package norbeto.ums.com.ffdzpay;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import norbeto.ums.com.ffdzpay.util.ToastUtil;

/**
 * The application. Settings and toasts are ready before the first screen, and the language saved
 * by LanguageSetActivity is applied again when the process starts.
 */
public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.getAppConfig().init(this);
        ToastUtil.init(this);
        applyLanguage(AppConfig.getAppConfig().getLanguageSet());
    }

    /**
     * Same mapping as LanguageSetActivity: "cn" Chinese, "en" English, anything else keeps the
     * system language.
     */
    private void applyLanguage(String language) {
        Locale locale;
        if ("cn".equals(language)) {
            locale = Locale.CHINA;
        } else if ("en".equals(language)) {
            locale = Locale.ENGLISH;
        } else {
            return;
        }
        Resources resource = getResources();
        Configuration config = resource.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resource.updateConfiguration(config, resource.getDisplayMetrics());
    }
}
