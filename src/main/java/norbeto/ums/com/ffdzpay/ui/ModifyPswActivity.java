/*
 * Password change screen for the current operator. save checks the three trimmed inputs in order,
 * shows the first failing check as a toast and stops. When every check passes it clears the fields
 * and sends the username, old password and new password through LoginOrLogoutLoader.login, then
 * finishes the screen on a successful reply. The wait dialog shown before the request is hidden in
 * both the result callback and the error callback.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.bean.LoginData;
import norbeto.ums.com.ffdzpay.http.LoginOrLogoutLoader;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

/**
 * 修改密码
 */
public class ModifyPswActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_txt)
    TextView titleText;//标题
    @BindView(R.id.orgin_psw)
    EditText edtOldPwd;//旧密码
    @BindView(R.id.new_psw)
    EditText edtNewPwd;//新密码
    @BindView(R.id.new_psw_confirm)
    EditText edtNewPwdAgain;//新密码
    @BindView(R.id.confirm_btn)
    Button confirmBtn;//确定修改密码

    @BindView(R.id.back_btn)
    ImageView backBtn;

    private LoginOrLogoutLoader mLoginOrOutService;

    /**
     * Reused on every save; all three keys are overwritten each time, so no value from an earlier
     * attempt remains.
     */
    private Map<String, String> modifyReqMap = new HashMap<>();//修改请求参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psw);
        ButterKnife.bind(this);
        initCompent();
    }

    /**
     * 初始控件
     */
    private void initCompent() {
        titleText.setText(R.string.activity_modify_psw_title);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        mLoginOrOutService = new LoginOrLogoutLoader();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                save();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void save() {
        // Trimming means surrounding spaces never count: " 123456 " becomes "123456" and passes
        // the six-character check, while "12345" has length 5 and fails it.
        String oldPwd = edtOldPwd.getText().toString().trim();//原密码
        String newPwd = edtNewPwd.getText().toString().trim();//新密码
        String newPwdAgain = edtNewPwdAgain.getText().toString().trim();//新密码
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.toast(R.string.avtivity_modify_psw_please_enter);
        } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
            ToastUtil.toast(R.string.activity_modify_psw_more_then_six);
        } else if (TextUtils.isEmpty(newPwdAgain)) {
            ToastUtil.toast(R.string.activity_modify_psw_input_again);
        } else if (!newPwd.equals(newPwdAgain)) {      //判断两次输入新密码是否相同
            ToastUtil.toast(getString(R.string.activity_modify_psw_password_not_same));
        } else {
            // The fields are emptied before the request is sent, so whatever the reply, the user
            // must type all three again to retry.
            showWaitDialog();
            clearInput();
            modifyReqMap.put("username", AppConfig.getAppConfig().getStringValue("operId"));
            modifyReqMap.put("password", oldPwd);
            modifyReqMap.put("newPassword", newPwd);
            // The values were copied into the map above, so clearing the fields does not change
            // what is sent.
            mLoginOrOutService.login(modifyReqMap, "https://auth-server.example/authapi/reset").subscribe(new Consumer<LoginData>() {
                @Override
                public void accept(@NonNull LoginData loginData) throws Exception {
                    hideWaitDialog();
                    Gson gson = new Gson();
                    String gsonStr = gson.toJson(loginData);
                    // The success flag decides; a failure shows the gateway's message and the
                    // screen stays open.
                    if(loginData.isSuccess()){
                        System.out.println("gsonStr:" + gsonStr);
                        ToastUtil.toast(R.string.activity_modify_psw_psw_success);
                        finish();
                    } else {
                        ToastUtil.toast(loginData.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // The error path also hides the wait dialog; otherwise it would stay over the
                    // screen.
                    hideWaitDialog();
                    ToastUtil.toast(throwable.getMessage());
                }
            });
        }
    }

    /**
     * 清空输入
     */
    private void clearInput() {
        edtOldPwd.setText("");
        edtNewPwd.setText("");
        edtNewPwdAgain.setText("");
    }
}
