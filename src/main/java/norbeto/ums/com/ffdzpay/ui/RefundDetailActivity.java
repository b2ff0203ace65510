/*
 * Shows one paid transaction, passed in as QueryResponse JSON under the "data" extra, and lets an
 * operator refund its full amount. Pressing the refund button opens a login dialog whose
 * credentials go to doManageLogin, and only a successful login with user type 2 continues to
 * refundBusiness, which builds a RefundReq and hands it to sendRefundRequest. The refund result
 * opens SuccessResultActivity or FailResultActivity and closes this screen. gson, context and
 * mLoginOrOutService are set in onCreate and initCompent and are read by later callbacks, so those
 * must run before any click can reach them.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.bean.LoginData;
import norbeto.ums.com.ffdzpay.bean.QueryResponse;
import norbeto.ums.com.ffdzpay.bean.RefundReq;
import norbeto.ums.com.ffdzpay.bean.RefundResponse;
import norbeto.ums.com.ffdzpay.business.RefundLoader;
import norbeto.ums.com.ffdzpay.http.LoginOrLogoutLoader;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.DeviceUtil;
import norbeto.ums.com.ffdzpay.util.SignUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class RefundDetailActivity extends BaseActivity {
    /**
     * The nine bound views below are filled by RefundDetailActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate; field names follow their use here rather than their view
     * ids, for example tvTradeNo is bound to tv_pan.
     */
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_pan)
    TextView tvTradeNo;

    @BindView(R.id.tv_trace)
    TextView tvChannel;

    @BindView(R.id.tv_batch)
    TextView tvBusiId;

    @BindView(R.id.tv_reference)
    TextView tvMerchantName;

    @BindView(R.id.tv_datetime)
    TextView tvDateTime;

    @BindView(R.id.btn_close)
    Button refundBtn;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.title_txt)
    TextView titletxt;

    private Gson gson;

    private Context context;

    private LoginOrLogoutLoader mLoginOrOutService;

    /**
     * Transaction being shown, parsed once in initCompent; it is null when the "data" extra is
     * missing, and then the detail views keep their layout text.
     */
    private QueryResponse waterData;

    /**
     * Reused for every login attempt; each call overwrites the same three keys, so the map only
     * ever holds username, password and code.
     */
    private Map<String, String> loginReqMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        // Binding has to happen before initCompent, which writes into the bound views.
        ButterKnife.bind(this);
        context = this;
        initCompent();
    }

    private void initCompent(){
        Intent intent = getIntent();
        gson = new Gson();
        String gsonStr = intent.getStringExtra("data");
        System.out.println("gsonStr:" + gsonStr);
        waterData = gson.fromJson(gsonStr, QueryResponse.class);

        mLoginOrOutService = new LoginOrLogoutLoader();

        if (waterData != null){
            tvAmount.setText(waterData.getData().getFee_type() + AmountUtil.toDollar(waterData.getData().getTotal_fee()));
            tvTradeNo.setText(waterData.getData().getTrade_no());
            // Only Constants.CHOSE_WX shows the WeChat label; every other channel value, including
            // unknown ones, shows the Alipay label.
            if (waterData.getData().getChannel_type() == Constants.CHOSE_WX) {
                tvChannel.setText(R.string.payment_wechat);
            } else {
                tvChannel.setText(R.string.payment_alipay);
            }

            // Merchant code and name come from the app config, not from the transaction.
            tvBusiId.setText(AppConfig.getAppConfig().getCode());
            tvMerchantName.setText(AppConfig.getAppConfig().getName());
            tvDateTime.setText(waterData.getData().getBegin_time());
        }

        titletxt.setText(R.string.activity_refund_detail_title);

        refundBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // waterData is read at click time, after initCompent has finished parsing it.
                showOption(context, waterData);
            }
        });

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a full refund: refund_fee is the transaction's total_fee, so no partial amount can be
     * sent from here. trade_no ties the refund to the original transaction, while out_trade_no is
     * a new random UUID and out_refund_no comes from productRequestId, so each attempt carries
     * fresh identifiers.
     */
    private void refundBusiness(QueryResponse wd){
        RefundReq refundReq = new RefundReq();
        String uuid = UUID.randomUUID().toString();
        refundReq.setTerminal_id(DeviceUtil.getTerminalSN());
        refundReq.setBusi_id(AppConfig.getAppConfig().getCode());
        refundReq.setOperator_id(AppConfig.getAppConfig().getStringValue("operId")); //设置操作员号
        refundReq.setOut_refund_no(AppConfig.getAppConfig().productRequestId());
        refundReq.setTrade_no(wd.getData().getTrade_no());
        refundReq.setOut_trade_no(uuid);
        refundReq.setRefund_fee(wd.getData().getTotal_fee());
        // Currency and time zone are taken from the device at refund time, not from the original
        // transaction.
        refundReq.setFee_type(AppConfig.getAppConfig().getCurrency());
        refundReq.setTime_zone(DateUtil.getLocalTimeZone());
        refundReq.setRefund_subject(getString(R.string.type_refound));

        sendRefundRequest(refundReq);
    }

    private void sendRefundRequest(RefundReq refundReq){
        // This wait dialog is hidden by the error consumer or by the completion action; the
        // success consumer leaves it to the completion action.
        showWaitDialog(getString(R.string.activity_refund_detail_refunding));

        RefundLoader refundLoader = new RefundLoader();
        String requestJson = gson.toJson(refundReq);
        // The Gson JSON of refundReq is what SignUtil uses to build the request URL, while the
        // same object is also passed to the loader.
        refundLoader.sendReq(refundReq, SignUtil.getRefundOrderUrl(requestJson)).subscribe(new Consumer<RefundResponse>() {
            @Override
            public void accept(@NonNull RefundResponse refundResponse) throws Exception {
                String responseJson = gson.toJson(refundResponse);
                // Success needs both the outer result and the inner data return codes to equal
                // SUCCESS; any other pair, including an outer SUCCESS with an inner failure, goes
                // to the failure screen with the inner return_msg.
                if(refundResponse.getResult().getReturn_code().equals("SUCCESS") && refundResponse.getData().getReturn_code().equals("SUCCESS")){
                    ToastUtil.toast(R.string.activity_revoked_successfully);
                    System.out.println("gsons:[" + responseJson + "]");
                    Intent intent = new Intent();
                    intent.putExtra("trans_type", "退货");
                    // SuccessResultActivity receives the whole refund response as JSON under
                    // "waterData" plus a fixed trans_type label.
                    intent.putExtra("waterData", responseJson);
                    intent.setClass(RefundDetailActivity.this, SuccessResultActivity.class);
                    startActivity(intent);
                    // Finishing after starting the result screen means back from the result does
                    // not reopen this detail screen.
                    finish();
                }else{
                    //跳转失败页面
                    Intent intent = new Intent();
                    intent.putExtra("trans_type", "退货");
                    intent.putExtra("fail_msg", refundResponse.getData().getReturn_msg());
                    intent.setClass(RefundDetailActivity.this, FailResultActivity.class);
                    startActivity(intent);
                    finish();

                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Network or parsing failures keep the user on this screen with the error message,
                // so the refund can be tried again.
                hideWaitDialog();
                ToastUtil.toast(throwable.getMessage());
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                hideWaitDialog();
            }
        });
    }

    /**
     * Opens a non-cancellable operator login dialog for the refund. The confirm button and the
     * keyboard Done action both dismiss the dialog first, then require both fields to be non-empty
     * before calling doManageLogin with wd; an empty field only shows a toast, so the user must
     * press refund again. The dialog is returned, but the caller here ignores it.
     */
    public AlertDialog showOption(Context context, final QueryResponse wd) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // setContentView comes after show() because AlertDialog installs its own layout when first
        // shown and would otherwise replace this one.
        dialog.setContentView(R.layout.manage_login);
        final EditText operEdit = dialog.findViewById(R.id.manage_account);
        final EditText pswEdit = dialog.findViewById(R.id.manage_psw);
        // AlertDialog sets this flag when its own content has no text fields, which would stop the
        // soft keyboard from opening for the two EditTexts.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Button btnConfirm = dialog.findViewById(R.id.btn_postive);
        pswEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dialog.dismiss();
                    if (!"".equals(operEdit.getText().toString()) && !"".equals(pswEdit.getText().toString())) {
                        doManageLogin(operEdit.getText().toString(), pswEdit.getText().toString(), wd);
                    } else {
                        ToastUtil.toast(R.string.activity_waterdetail_password_notnull, 300);
                    }
                }
                // Returning false lets the editor's default Done handling still run.
                return false;
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!"".equals(operEdit.getText().toString()) && !"".equals(pswEdit.getText().toString())) {
                    doManageLogin(operEdit.getText().toString(), pswEdit.getText().toString(), wd);
                } else {
                    ToastUtil.toast(R.string.activity_waterdetail_password_notnull, 300);
                }
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btn_negtive);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The camera key is consumed on both press and release and does nothing.
                if (keyCode == KeyEvent.KEYCODE_CAMERA) {
                    return true;
                }

                // Only the key release is acted on, so one press dismisses once; the press event
                // itself falls through to return false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Enter and back close the dialog on release without logging in.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        dialog.dismiss();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * Checks operator credentials before refunding. The login response must report success and a
     * user type of 2 before refundBusiness runs; any other user type gets a no-rights toast, and a
     * failed login shows the server's message. Both consumers hide the wait dialog first.
     */
    private void doManageLogin(String login_oper, String oper_psw, final QueryResponse wd) {
        showWaitDialog();

        loginReqMap.put("username", login_oper);
        loginReqMap.put("password", oper_psw);
        loginReqMap.put("code", AppConfig.getAppConfig().getCode());
        mLoginOrOutService.login(loginReqMap, "https://www.payment.example/authapi/auth").subscribe(new Consumer<LoginData>() {
            @Override
            public void accept(@NonNull LoginData loginData) throws Exception {
                hideWaitDialog();
                Gson gson = new Gson();
                String gsonStr = gson.toJson(loginData);
                System.out.println("gsonStr:" + gsonStr);
                if (loginData.isSuccess()) {
                    if (loginData.getUser().getUserType() == 2){//管理员账号

                        refundBusiness(wd);
                    } else {
                        ToastUtil.toast(R.string.avtivity_waterdetail_no_return_rights, 300);
                    }

                } else {
                    ToastUtil.toast(loginData.getMessage(), 300);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                hideWaitDialog();
                ToastUtil.toast(throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

}
