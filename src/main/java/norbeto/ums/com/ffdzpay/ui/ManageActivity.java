/*
 * Management screen for the signed-in merchant. onCreate binds the views, initView fills the title
 * and merchant name and routes each row's clicks to this activity, and onClick dispatches on the
 * clicked view's id. A row can open another activity, show the app version in a dialog, open the
 * system settings screen, toggle the front-camera payment flag stored in AppConfig, or start a
 * network logout that returns to LoginActivity on success. The currency row asks for an admin
 * password before it opens its screen.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.bean.BaseLoginOrOutResponse;
import norbeto.ums.com.ffdzpay.http.LoginOrLogoutLoader;
import norbeto.ums.com.ffdzpay.util.DeviceUtil;
import norbeto.ums.com.ffdzpay.util.DialogUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class ManageActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.title_txt)
    TextView titleText;//标题

    @BindView(R.id.merchant_name)
    TextView merchantName;//商户名

    @BindView(R.id.layout_money)
    LinearLayout moneylayout;

    @BindView(R.id.layout_print)
    LinearLayout printLayout;

    @BindView(R.id.more_oper_logout)
    RelativeLayout logoutLayout;

    @BindView(R.id.system_setting)
    RelativeLayout systemSetting;

    @BindView(R.id.version)
    RelativeLayout versionLy;

    @BindView(R.id.manage_detail)
    RelativeLayout manageDetail;

    /**
     * Its checked state mirrors AppConfig's front-camera flag: initView loads it and each tap in
     * onClick writes it back.
     */
    @BindView(R.id.ly_switch)
    SwitchView switchView;

    private LoginOrLogoutLoader mLoginOrOutService;

    /**
     * Reused across logout calls; put replaces the username key each time, so the map only ever
     * carries that one entry.
     */
    private Map<String, String> logoutReqMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        // Binding has to run before initView, which dereferences every bound field; without it
        // those fields are null.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始控件
     */
    public void initView() {
        titleText.setText(R.string.activity_manage_title);
        merchantName.setText(AppConfig.getAppConfig().getName());
        mLoginOrOutService = new LoginOrLogoutLoader();
        logoutLayout.setOnClickListener(this);
        systemSetting.setOnClickListener(this);
        versionLy.setOnClickListener(this);
        manageDetail.setOnClickListener(this);
        switchView.setChecked(AppConfig.getAppConfig().isFrontCameraPay());
        switchView.setOnClickListener(this);
        printLayout.setOnClickListener(this);
        moneylayout.setOnClickListener(this);
        // The money row gets a listener but is then set to GONE, so while hidden it takes no space
        // and cannot be tapped.
        moneylayout.setVisibility(View.GONE);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The operator id read from AppConfig is sent as the username.
        logoutReqMap.put("username", AppConfig.getAppConfig().getStringValue("operId"));
        // Only the success branch acts; a reply whose isSuccess is false leaves the screen as it
        // is, with no message.
        mLoginOrOutService.logout(logoutReqMap, "https://auth-server.example/authapi/logout").subscribe(new Consumer<BaseLoginOrOutResponse>() {
            @Override
            public void accept(@NonNull BaseLoginOrOutResponse baseLoginOrOutResponse) throws Exception {
                if(baseLoginOrOutResponse.isSuccess()){
                    ToastUtil.toast(getString(R.string.activity_manage_login_out_success));
                    Intent intent = new Intent();
                    intent.setClass(ManageActivity.this, LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the current task before
                    // LoginActivity starts, so Back cannot return here; finish() then ends this
                    // instance too.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Request errors show only the exception's message as a toast.
                ToastUtil.toast(throwable.getMessage());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manage_detail://点击进入商户信息详情
                startActivity(new Intent(ManageActivity.this, MerchantDetailActivity.class));
                break;
            case R.id.more_oper_logout://退出登录请求
                logout();
                break;
            case R.id.layout_money:
                askPasswordForCurrencySet();
                break;
            case R.id.layout_print:
                startActivity(new Intent(ManageActivity.this, ItemSettingActivity.class));
                break;
            case R.id.version://版本信息
                // DeviceUtil supplies the version text shown under the localized title.
                DialogUtil.showMessage(this, getString(R.string.activity_manage_version_information), DeviceUtil.getAppVersionInfo(), 18f, Gravity.NO_GRAVITY, null);
                break;
            case R.id.ly_switch:
                // Flips the state by hand, so a checked switch becomes unchecked; the new value is
                // then written to AppConfig, so the stored flag matches what the switch shows
                // after each tap.
                switchView.setChecked(switchView.isChecked() ? false : true);
                AppConfig.getAppConfig().setFrontCameraPay(switchView.isChecked());
                break;
            case R.id.system_setting:
                // An implicit intent built from the action string opens the device's system
                // settings screen.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
                break;
        }
    }

    /**
     * Inflates a password field into an AlertDialog. On OK the text, untrimmed, is compared
     * exactly with the admin password from AppConfig: a match opens CurrencySetActivity, any
     * mismatch only shows a long toast, and Cancel just dismisses the dialog.
     */
    private void askPasswordForCurrencySet() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout dialogView = (LinearLayout)inflater.inflate(R.layout.dialog_password, null);
        final EditText et = dialogView.findViewById(R.id.ed_password);

        new AlertDialog.Builder(this)
                .setTitle(R.string.activity_manage_input_password)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String pwd = et.getText().toString();
                        if (!pwd.equals(AppConfig.getAppConfig().getAdminPsw())) {
                            Toast.makeText(getApplicationContext(), R.string.activity_manage_wrong_password, Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(ManageActivity.this, CurrencySetActivity.class);
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
