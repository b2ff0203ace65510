/*
 * Runs the operator login screen. On start it binds views, initialises AppConfig, ToastUtil and
 * DeviceUtil, asks the server for update information and restores remembered credentials. A login
 * sends the entered account and password with device details through LoginOrLogoutLoader. A
 * successful reply is saved into AppConfig: remembered credentials, an optional logo file and the
 * merchant and channel data. The app then moves to MainActivity. The first onResume also asks for
 * runtime permissions, and if camera or storage is refused, a dialog offers to open the app's
 * system settings page.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.MainActivity;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.bean.Channels;
import norbeto.ums.com.ffdzpay.bean.LoginData;
import norbeto.ums.com.ffdzpay.bean.VersionUpdateResponse;
import norbeto.ums.com.ffdzpay.http.LoginOrLogoutLoader;
import norbeto.ums.com.ffdzpay.util.AutoUpdate;
import norbeto.ums.com.ffdzpay.util.Base64;
import norbeto.ums.com.ffdzpay.util.DeviceUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.login_btn)
    Button login_confirm_btn;
    @BindView(R.id.oper_edit)
    EditText oper_edit_text;
    @BindView(R.id.oper_psw_edit)
    EditText oper_psw_text;
    @BindView(R.id.version)
    TextView versionTxt;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.detail_txt)
    TextView tv_set;
    /**
     * The map is reused for every attempt. Each login overwrites the same four keys.
     */
    private Map<String, String> loginReqMap = new HashMap<>();
    private LoginOrLogoutLoader mLoginOrOutService;//登录
    private String login_oper;
    private String oper_psw;
    private boolean isRemberPsw=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }


    /**
     * The order matters. Views are bound before they are used, AppConfig is initialised before it
     * is read, and DeviceUtil is initialised before getAppVersion. mLoginOrOutService must exist
     * before checkVertionUpdate calls it.
     */
    private void initView() {
        ButterKnife.bind(this);
        AppConfig.getAppConfig().init(this);
        ToastUtil.init(this);
        login_confirm_btn.setOnClickListener(this);
        mLoginOrOutService = new LoginOrLogoutLoader();
        DeviceUtil.init(this);
        versionTxt.setText(getString(R.string.version_name) + DeviceUtil.getAppVersion());
        checkVertionUpdate();

        // Saved account and password are put back into the fields only when the remember flag was
        // stored as true.
        isRemberPsw=AppConfig.getAppConfig().isRemberPsw();
        if(isRemberPsw){
            String account=AppConfig.getAppConfig().getAcount();
            String psw=AppConfig.getAppConfig().getPsw();
            oper_edit_text.setText(account);
            oper_psw_text.setText(psw);
            checkBox.setChecked(isRemberPsw);
        }
        // The settings link is hidden, although its click listener to LanguageSetActivity is still
        // set.
        tv_set.setVisibility(View.GONE);
        tv_set.setText(R.string.activity_login_set);
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public   void onClick(View v) {
              startActivity(new Intent(LoginActivity.this,LanguageSetActivity.class));
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                checkInputCharAndLogin();
                break;
            default:
                break;
        }
    }

    //判断登录账号和密码是否为空
    private void checkInputCharAndLogin() {
        //获取输入框的账号名称
        login_oper = oper_edit_text.getText().toString();
        oper_psw = oper_psw_text.getText().toString();
        // Only fully empty fields are rejected. An input of spaces passes and is sent.
        if ("".equals(login_oper) || "".equals(oper_psw)) {
            ToastUtil.toast(R.string.activity_waterdetail_password_notnull, 300);
        } else {
            //打开进度条，dialog
            doLogin();
        }
    }


    //登录操作
    private void doLogin() {
        //打开进度条
        showWaitDialog();
        //构建登录请求网络参数
        loginReqMap.put("username", login_oper);
        loginReqMap.put("password", oper_psw);
        loginReqMap.put("imei", DeviceUtil.getTerminalSN());
        loginReqMap.put("appVer", DeviceUtil.getAppVersion());
        // All three callbacks hide the wait dialog. RxJava ends a stream with either an error or a
        // completion, so the dialog is closed on every outcome.
        mLoginOrOutService.login(loginReqMap, "https://pay.example/authapi/login")
                .subscribe(new Consumer<LoginData>() {
                    @Override
                    public void accept(@NonNull LoginData loginData) throws Exception {
                        //登录接口返回response
                        hideWaitDialog();
                        //登录返回后，判断登录是否成功
                        if (loginData.isSuccess()) {
                            // Checked box: the current field texts are stored with the flag set.
                            // Unchecked: both are cleared, so the next start fills in nothing.
                            if (checkBox.isChecked()) {
                                AppConfig.getAppConfig().setAcount(oper_edit_text.getText().toString());
                                AppConfig.getAppConfig().setPsw(oper_psw_text.getText().toString());
                                AppConfig.getAppConfig().setRemberPsw(true);
                            } else {
                                AppConfig.getAppConfig().setAcount("");
                                AppConfig.getAppConfig().setPsw("");
                                AppConfig.getAppConfig().setRemberPsw(false);
                            }
                            // logofilename
                            if(!TextUtils.isEmpty(loginData.getFiledata())) {
                                try {
                                    byte[] bytes = Base64.decode(loginData.getFiledata());
                                    OutputStream outputStream = LoginActivity.this.openFileOutput(loginData.getLogofilename(), LoginActivity.this.MODE_PRIVATE);
                                    outputStream.write(bytes);
                                    outputStream.close();
                                    //用sp保存是否有logo，和文件名
                                    AppConfig.getAppConfig().setPrintName(loginData.getLogofilename());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppConfig.getAppConfig().setPrintName("");
                                }
                            }else{
                                AppConfig.getAppConfig().setPrintName("");
                            }
                            //存储登录信息jsonbean
                            saveLoginMsg(loginData);
                            Intent intent = new Intent();
                            ToastUtil.toast(getString(R.string.activity_login_success), 300);
                            intent.setClass(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing keeps the login screen out of the back stack behind
                            // MainActivity.
                            finish();
                        } else {
                            ToastUtil.toast(loginData.getMessage(), 300);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideWaitDialog();
                        //提示请求网络信息
                        ToastUtil.toast(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideWaitDialog();
                    }
                });
    }

    //更新网络判断信息
    private void checkVertionUpdate() {
        Map<String, String> updateReqMap = new HashMap<>();
        updateReqMap.put("type", "22");
        mLoginOrOutService.update(updateReqMap, "https://pay.example/authapi/getUpdateInfo")
                .subscribe(new Consumer<VersionUpdateResponse>() {
                    @Override
                    public void accept(@NonNull VersionUpdateResponse versionUpdateResponse) throws Exception {
                        // The JSON string is built only for printing to standard output.
                        Gson gson = new Gson();
                        String gsonStr = gson.toJson(versionUpdateResponse);
                        System.out.println("gsonStr:" +  gsonStr);
                        Map<String, String> map = new HashMap<>();
                        map.put("appver", versionUpdateResponse.getAppVer());
                        map.put("appurl", versionUpdateResponse.getAppUrl());
                        // Any difference from the installed version starts the update check, not
                        // only a newer one. For example, installed 1.0.2 and server 1.0.3 triggers
                        // it, and so does server 1.0.1. A null appVer also triggers it, because
                        // equals(null) is false.
                        if(!DeviceUtil.getAppVersion().equals(map.get("appver"))){
                            AutoUpdate.getInstance().checkUpdate(LoginActivity.this, map);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.toast(throwable.getMessage());
                    }
                });
    }

    //整个登录bean提出数据转换存储
    private void saveLoginMsg(LoginData loginData) {
        // These lines need remote, user and company to be non-null. Only the channel loop below is
        // inside the try.
        AppConfig.getAppConfig().setBusiKey(loginData.getRemote().getBusiKey());
        AppConfig.getAppConfig().setBusiId(loginData.getRemote().getBusiId());
        AppConfig.getAppConfig().setAmountLimit(loginData.getUser().getCompany().getAmountLimit());
        AppConfig.getAppConfig().setCode(loginData.getUser().getCompany().getCode());
        AppConfig.getAppConfig().setName(loginData.getUser().getCompany().getName());
        AppConfig.getAppConfig().setRefundAtScene(loginData.getUser().getCompany().getRefundAtScene());
        AppConfig.getAppConfig().setUserType(loginData.getUser().getUserType());
        AppConfig.getAppConfig().setStringValue("operId", login_oper);
        try {
            List<Channels> channelsList = loginData.getChannels();
            // The flag is reset first, so a previous login's value does not survive when no
            // channel matches.
            AppConfig.getAppConfig().setSupportHuabei(false);
            for (Channels c : channelsList) {
                // For each channel with payment type 3, the flag is set and the stage rates are
                // saved as JSON. Several matches just write the same value again.
                if (c.getChannel().getPaymentType() == 3) {
                    AppConfig.getAppConfig().setSupportHuabei(true);
                    //花呗存储分期比例
                    Gson gson = new Gson();
                    AppConfig.getAppConfig().setSupportStageRate(gson.toJson(loginData.getSupportStageRate()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true for the back key consumes it, so the back key cannot leave this screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//禁用返回键
        }
        return super.onKeyDown(keyCode, event);
    }
    /** The system's permission dialog pauses and resumes this screen, so it is asked once. */
    private boolean permissionsAsked;

    @Override
    protected void onResume() {
        // The flag lives only in this instance, so a recreated activity asks again on its first
        // resume.
        if (!permissionsAsked) {
            permissionsAsked = true;
            verifyStoragePermissions(this);
        }
        super.onResume();
    }

    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checks if the app has permission to write to device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity 安卓的环境变量
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Runtime requests happen only from API 23. Below that, nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if we have read or write permission
            int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

            // Only write-storage and camera are checked, but when either is missing all four
            // permissions in PERMISSIONS_STORAGE are requested together.
            if (writePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are handled only after the superclass has seen them.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Results follow PERMISSIONS_STORAGE: camera first, write storage last.
            if (grantResults.length == PERMISSIONS_STORAGE.length && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
            } else {
                // Shown whenever camera or write storage is not granted. The other two results are
                // ignored.
                new MyDialog().show(getFragmentManager(), "tag");
            }
        }
    }



    /**
     * A public static nested class, as DialogFragment requires, so the system can recreate it
     * without the outer activity.
     */
    public static class MyDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState){

            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("警告！！！").setMessage("拒绝【存储】、【摄像头】权限会导致应用无法正常打印以及使用摄像头，请点击【确定】进入设置开启权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the system details page for this app's own package, where the
                            // user can grant the refused permissions.
                            Intent intent = new Intent()
                                    .setAction(SETTINGS_ACTION)
                                    .setData(Uri.fromParts("package", getActivity().getPackageName(), null))
                                    ;
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Does nothing, so the dialog only closes and no permission is requested
                        // again.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            // Create the AlertDialog object and return it

            return builder.create();
        }
    }

    /**
     * Same string as the platform's Settings.ACTION_APPLICATION_DETAILS_SETTINGS action.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";


}
