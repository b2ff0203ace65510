/*
 * Creates a QR-code payment order, shows the returned code for the customer to scan, and then lets
 * the operator ask whether it was paid. onCreate shows a wait dialog and sends the pre-order
 * request straight away; a response with both return codes SUCCESS is drawn as a bitmap and stored
 * in mScanCodeResponse. The query button only works once that field is set, and it sends the
 * order's trade numbers to the query service. A paid order opens SuccessResultActivity, an unpaid
 * one only shows a toast so the operator can query again, and a failed query opens
 * FailResultActivity.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.UUID;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.bean.QueryReq;
import norbeto.ums.com.ffdzpay.bean.QueryResponse;
import norbeto.ums.com.ffdzpay.bean.ScanCodePayReq;
import norbeto.ums.com.ffdzpay.bean.ScanCodeResponse;
import norbeto.ums.com.ffdzpay.business.QueryLoader;
import norbeto.ums.com.ffdzpay.business.ScanCodeLoader;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.My2DCodeUtil;
import norbeto.ums.com.ffdzpay.util.SignUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class ShowQrCodeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_txt)
    TextView titletxt;

    @BindView(R.id.iv_qrcode)
    ImageView qrCodeImg;

    @BindView(R.id.start_query)
    Button queryBtn;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * Set only after a pre-order succeeds; it stays null on failure, and then the query button
     * does nothing.
     */
    private ScanCodeResponse mScanCodeResponse;

    private int fog = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_qrcode);
        ButterKnife.bind(this);
        initCompent();
    }

    private void initCompent(){
        titletxt.setText(R.string.activity_show_qrcode_title);
        // This dialog is hidden by sendQrCodeRequest's error consumer or completion action.
        showWaitDialog(getString(R.string.activity_show_qrcode_generating_qr_code));
        queryBtn.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        qrCodeBusiness();
    }

    private void qrCodeBusiness(){
        Intent intent = getIntent();

        // A fresh UUID per order serves as out_trade_no; the query later reads it back from the
        // response rather than from this local.
        String uuid = UUID.randomUUID().toString();
        ScanCodePayReq scanCodePayReq = new ScanCodePayReq();
        scanCodePayReq.setPay_subject(AppConfig.getAppConfig().getName());
        scanCodePayReq.setBusi_id(AppConfig.getAppConfig().getCode());
        scanCodePayReq.setOut_trade_no(uuid);
        // Amount and channel come from the launching intent, and a missing extra gives 0 for
        // either; the int amount goes into total_fee with no conversion.
        scanCodePayReq.setTotal_fee(intent.getIntExtra("amount", 0));
        scanCodePayReq.setFee_type(AppConfig.getAppConfig().getCurrency());
        scanCodePayReq.setTime_zone(DateUtil.getLocalTimeZone());
        scanCodePayReq.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
        scanCodePayReq.setChannel_type(intent.getIntExtra("transType", 0));
        scanCodePayReq.setTrade_type("QRCODE");
        sendQrCodeRequest(scanCodePayReq);
    }

    private void sendQrCodeRequest(final ScanCodePayReq scanCodePayReq){

        ScanCodeLoader scanCodeLoader = new ScanCodeLoader();
        Gson gson = new Gson();
        String gsonStr = gson.toJson(scanCodePayReq);
        scanCodeLoader.sendReq(scanCodePayReq, SignUtil.getCurrentPreOrderUrl(gsonStr)).subscribe(new Consumer<ScanCodeResponse>() {
            @Override
            public void accept(@NonNull ScanCodeResponse scanCodeResponse) throws Exception {
                System.out.println(scanCodeResponse.getResult().getReturn_code());
                System.out.println(scanCodeResponse.getResult().getReturn_msg());
                Gson gson = new Gson();
                System.out.println(gson.toJson(scanCodeResponse));
                // A non-SUCCESS pair only toasts the inner message, leaving the image empty and
                // mScanCodeResponse null, so the screen has no order to query.
                if(scanCodeResponse.getResult().getReturn_code().equals("SUCCESS") && scanCodeResponse.getData().getReturn_code().equals("SUCCESS")){
                    // The code is drawn before the response is stored; because showQrCode catches
                    // every exception, the response is stored and querying still works even if
                    // drawing fails.
                    showQrCode(scanCodeResponse);
                    mScanCodeResponse = scanCodeResponse;
                }else{
                    ToastUtil.toast(scanCodeResponse.getData().getReturn_msg());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Any failure while creating the bitmap is caught and printed, leaving the image view
     * unchanged.
     */
    private void showQrCode(ScanCodeResponse scanCodeResponse){

        try {
            Bitmap bitmap = My2DCodeUtil.create2DCode(scanCodeResponse.getData().getQr_code());
            qrCodeImg.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up the order created by sendQrCodeRequest using both its out_trade_no and its
     * trade_no. This subscription has no completion action, so each consumer hides the wait dialog
     * itself.
     */
    private void sendQueryRequest(ScanCodeResponse scanCodeResponse){

        showWaitDialog(getString(R.string.activity_show_qrcode_transaction_inquiry));

        QueryReq queryReq = new QueryReq();
        queryReq.setOut_trade_no(scanCodeResponse.getData().getOut_trade_no());
        queryReq.setBusi_id(AppConfig.getAppConfig().getCode());
        queryReq.setTrade_no(scanCodeResponse.getData().getTrade_no());

        QueryLoader queryLoader = new QueryLoader();
        Gson gson = new Gson();
        String gsonStr = gson.toJson(queryReq);
        System.out.println("gsonStr3:" + gsonStr);
        queryLoader.sendReq(queryReq, SignUtil.getQueryOrderUrl(gsonStr)).subscribe(new Consumer<QueryResponse>() {
            @Override
            public void accept(@NonNull QueryResponse queryResponse) throws Exception {
                hideWaitDialog();
                Gson gson = new Gson();
                System.out.println(gson.toJson(queryResponse));
                if(queryResponse.getResult().getReturn_code().equals("SUCCESS") && queryResponse.getData().getReturn_code().equals("SUCCESS")){
                    //success
                    if(queryResponse.getData().getState() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("trans_type", "查询");
                        intent.putExtra("waterData", gson.toJson(queryResponse));
                        intent.setClass(ShowQrCodeActivity.this, SuccessResultActivity.class);
                        startActivity(intent);
                        finish();
                    }else{//交易等待支付结果
                        ToastUtil.toast(R.string.activty_show_qrcode_order_not_paid);

                    }
                }else{
                    // Non-SUCCESS return codes end this screen and pass the inner return message
                    // to the failure screen.
                    Intent intent = new Intent();
                    intent.putExtra("trans_type", "消费");
                    intent.putExtra("fail_msg", queryResponse.getData().getReturn_msg());
                    intent.setClass(ShowQrCodeActivity.this, FailResultActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                hideWaitDialog();
                ToastUtil.toast(throwable.getMessage());
            }
        });
    }

    /**
     * Home is consumed and ignored; back hides any wait dialog before finishing so it does not
     * outlive the activity; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_BACK:
                hideWaitDialog();
                finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.start_query:
                if(mScanCodeResponse != null) {
                    sendQueryRequest(mScanCodeResponse);
                }
                break;
            case R.id.back_btn:
                finish();
                break;

        }
    }
}
