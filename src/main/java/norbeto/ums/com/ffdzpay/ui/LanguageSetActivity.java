/*
 * Lets the user pick the app language from three options and restarts the app at the login screen.
 * onCreate marks the option matching the stored setting. onClick saves the choice to AppConfig and
 * applies its Locale through setLanguage. The overridden finish() then clears the task and opens
 * LoginActivity, so screens are built again from the start.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.util.CanClickUtils;

public class LanguageSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv1;
    private ImageView imY;
    private TextView tv2;
    private ImageView imN;
    private TextView tv3;
    private ImageView imT;
    /**
     * Filled in by ButterKnife.bind in onCreate. It must not be used before that call.
     */
    @BindView(R.id.title_txt)
    TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanage_set);
        ButterKnife.bind(this);
        titleText.setText(R.string.activity_language_set_title);
        tv1 = findViewById(R.id.tv_1);
        imY = findViewById(R.id.im_Y);
        tv2 = findViewById(R.id.tv_2);
        imN = findViewById(R.id.im_N);
        tv3 = findViewById(R.id.tv_3);
        imT = findViewById(R.id.im_T);
        findViewById(R.id.layout_Y).setOnClickListener(this);
        findViewById(R.id.layout_N).setOnClickListener(this);
        findViewById(R.id.layout_T).setOnClickListener(this);

        String language=AppConfig.getAppConfig().getLanguageSet();
        // The stored value must not be null, since switching on a null String throws a
        // NullPointerException. Values other than the three cases leave the marks as the layout
        // defines them.
        switch (language){
            case "":
                imY.setVisibility(View.VISIBLE);
                imN.setVisibility(View.GONE);
                imT.setVisibility(View.GONE);
                break;
            case "cn":
                imY.setVisibility(View.GONE);
                imN.setVisibility(View.VISIBLE);
                imT.setVisibility(View.GONE);
                break;
            case "en":
                imY.setVisibility(View.GONE);
                imN.setVisibility(View.GONE);
                imT.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // When CanClickUtils rejects the click, nothing is saved, applied or closed.
        if (CanClickUtils.isCanClick()) {
            switch (v.getId()) {
                case R.id.layout_Y:
                    imY.setVisibility(View.VISIBLE);
                    imN.setVisibility(View.GONE);
                    imT.setVisibility(View.GONE);
                    // The setting is saved before it is applied, so the stored value and the live
                    // configuration agree when finish() restarts the login screen.
                    AppConfig.getAppConfig().setLanguageSet("");
                    setLanguage("");
                    finish();
                    break;
                case R.id.layout_N:
                    imY.setVisibility(View.GONE);
                    imN.setVisibility(View.VISIBLE);
                    imT.setVisibility(View.GONE);
                    AppConfig.getAppConfig().setLanguageSet("cn");
                    setLanguage("cn");

                    finish();
                    break;
                case R.id.layout_T:
                    imY.setVisibility(View.GONE);
                    imN.setVisibility(View.GONE);
                    imT.setVisibility(View.VISIBLE);
                    AppConfig.getAppConfig().setLanguageSet("en");
                    setLanguage("en");
                    finish();
                    break;
            }
        }
    }
/**
     * 设置语言
     *
     * @param language 国际化缩写
     */
    public void setLanguage(String language) {
        Log.e("jdoe",language);
            Resources resource = getResources();
            Configuration config = resource.getConfiguration();
            // Starts from the device default locale, so any argument other than "cn" or "en",
            // including the empty setting, keeps the default.
            Locale locale=Locale.getDefault();
            if (language.equals("cn")){
                locale = Locale.CHINA;
            } else if (language.equals("en")){
                locale= Locale.ENGLISH;
            }

            // 应用用户选择语言
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            DisplayMetrics dm = resource.getDisplayMetrics();
            // Pushes the changed configuration into this app's Resources, so strings loaded from
            // here on come from the chosen locale.
            resource.updateConfiguration(config, dm);
    }
    @Override
    public void finish() {
        super.finish();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

}
