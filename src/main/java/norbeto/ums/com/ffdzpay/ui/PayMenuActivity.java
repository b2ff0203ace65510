/*
 * Payment method menu for an amount and comment passed in the launching intent: it lists WeChat,
 * Alipay and, when the app config enables it, an installment option whose rate tiers are parsed
 * from config JSON. Picking a wallet starts a barcode scan through ScanUtil. The installment
 * choice first shows tier radio buttons and a payer checkbox, then scans on the Alipay channel.
 * The scan result returns in onActivityResult, where consumeBusiness builds a BarCodePayReq and
 * sendConsumeRequest posts it, then opens a success or failure screen and finishes. payway_name,
 * checkType and the radio buttons are shared state read when the scan result arrives.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.bean.BarCodePayReq;
import norbeto.ums.com.ffdzpay.bean.BarCodeResponse;
import norbeto.ums.com.ffdzpay.bean.SupportStageRate;
import norbeto.ums.com.ffdzpay.business.BarCodePayLoader;
import norbeto.ums.com.ffdzpay.scandecode.ScanUtil;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.DeviceUtil;
import norbeto.ums.com.ffdzpay.util.SignUtil;
import norbeto.ums.com.ffdzpay.util.TLog;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

/**
 * 支付方式选择菜单
 */

public class PayMenuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "PayMenuActivity";

    private boolean isMoving = false;

    private List<String> paywayList;
    // 支付方式菜单
    private PaywayGridView gvPayway;


    private Intent intent;
    //消费转账的金额
    private int amount;
    private String comment;

    private Gson gson;

    private String payway_name;

    /**
     * Starts 500 ms in the past so the first grid tap passes the debounce check in onItemClick at
     * once.
     */
    private Long time = System.currentTimeMillis() - 500;

    private CheckBox checkbox;

    private RadioButton radioButton3;
    private RadioButton radioButton6;
    private RadioButton radioButton9;

    private boolean isSupportHuabei = false;

    /**
     * Generated once per activity instance and sent as out_trade_no, so every request sent from
     * this screen carries the same trade number.
     */
    private String uuid = UUID.randomUUID().toString();

    /**
     * Stays empty unless installments are enabled; showRate picks one entry from it by checkType.
     */
    List<SupportStageRate> supportStageRateList = new ArrayList<>();

    /**
     * Either CUSTOMER or MERCHANT, toggled by the checkbox; it selects the rate set in showRate
     * and is sent as interest_taker.
     */
    private String checkType = "CUSTOMER";

    private boolean isHuabei = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // The amount extra must be a decimal integer string; Integer.parseInt throws on null or
        // non-numeric text, so a missing extra fails onCreate.
        amount = Integer.parseInt(intent.getStringExtra("amount"));
        comment = intent.getStringExtra("comment");

        setContentView(R.layout.activity_paymenu);

        // initEvent must run before initData, which calls setNumColumns and setAdapter on the
        // gvPayway found there; both must precede the locale check, which may start a scan at
        // once.
        initEvent();
        initData();
        scanAtOnceUnlessChinese();
    }

    protected void scanAtOnceUnlessChinese() {
        Resources resource = getResources();
        // Only the language code is compared, so any zh region counts as Chinese; every other
        // language hides the menu and scans for WeChat directly.
        if (!"zh".equals(resource.getConfiguration().locale.getLanguage())) {
            // 非中文环境不显示菜单，直接扫码
            findViewById(R.id.layout_parent).setVisibility(View.GONE);
            showWaitDialog(R.string.activity_choose_pay_way_wait_dialog_camera_opening);
            payway_name = getString(R.string.payment_wechat);
            ScanUtil.getConsumeBarcode(this, Constants.CHOSE_WX, amount, comment);
        }
    }

    /**
     * 初始化事件
     */
    protected void initEvent() {
        // 空白区 取消
        findViewById(R.id.lyt_blank).setOnClickListener(this);
        // 取消
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // 支付方式初始化
        gvPayway = findViewById(R.id.gridview_payway);
        gvPayway.setOnItemClickListener(this);


        radioButton3 = findViewById(R.id.radio_3);
        radioButton6 = findViewById(R.id.radio_6);
        radioButton9 = findViewById(R.id.radio_9);

        radioButton3.setOnClickListener(this);
        radioButton6.setOnClickListener(this);
        radioButton9.setOnClickListener(this);

        // do_fenqi confirms the installment choice and starts the scan; the radio buttons only
        // hold the selected tier, which consumeBusiness reads later.
        findViewById(R.id.do_fenqi).setOnClickListener(this);
        checkbox = findViewById(R.id.checkbox);
        checkbox.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    protected void initData() {

        gson = new Gson();

        paywayList = new ArrayList<String>();
        paywayList.add(getString(R.string.payment_wechat));
        paywayList.add(getString(R.string.payment_alipay));

        isSupportHuabei = AppConfig.getAppConfig().getSupportHuabei();
        if (isSupportHuabei) {
            // Added third, matching position 2 in PaywayAdapter, which picks icons by position.
            paywayList.add(getString(R.string.payment_huabei));

            Gson gson = new Gson();
            // The config string must hold a JSON array of SupportStageRate; each entry has a type
            // and a rate list of key/value pairs used by showRate.
            supportStageRateList = gson.fromJson(AppConfig.getAppConfig().getSupportStageRate(), new TypeToken<List<SupportStageRate>>() {
            }.getType());

            Log.e("tobin", AppConfig.getAppConfig().getSupportStageRate());
            // Three columns fit the three options; without installments the column count is left
            // as the view was inflated.
            gvPayway.setNumColumns(3);
        }

        gvPayway.setAdapter(new PaywayAdapter(this, paywayList));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        // HOME and MENU are consumed and only logged, BACK closes the menu, and every other key
        // goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME: // 返回桌面
            case KeyEvent.KEYCODE_MENU:
                TLog.e("PayMenuActivity", "onKeyDown", "您按下了HOME按键或者是菜单按键");
                bRet = true;
                break;

            case KeyEvent.KEYCODE_BACK: // 退回
                finish();
                bRet = true;
                break;
            default:
                bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 空白区域
            case R.id.lyt_blank:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.do_fenqi:
                // Setting payway_name here makes consumeBusiness add the installment fields; the
                // scan itself uses the Alipay channel constant.
                payway_name = getString(R.string.payment_huabei);
                showWaitDialog(R.string.activity_choose_pay_way_wait_dialog_camera_opening);
                ScanUtil.getConsumeBarcode(this, Constants.CHOSE_ZFB, amount, comment);
                break;
            case R.id.checkbox:
                // Checked selects the MERCHANT rate set, unchecked the CUSTOMER one; showRate then
                // redraws the tiers for the new set.
                if (checkbox.isChecked()) {
                    checkType = "MERCHANT";
                } else {
                    checkType = "CUSTOMER";
                }
                showRate();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps within 500 ms of the last accepted one are ignored; for example a second tap 300 ms
        // later does nothing, so a double tap cannot open two scans.
        if (System.currentTimeMillis() - time >= 500) {
            time = System.currentTimeMillis();
            payway_name = paywayList.get(position);
            if (!TextUtils.isEmpty(payway_name)) {
                findViewById(R.id.layout_parent).setVisibility(View.GONE);
            }

            if (payway_name.equals(getString(R.string.payment_wechat))) {
                showWaitDialog(R.string.activity_choose_pay_way_wait_dialog_camera_opening);
                ScanUtil.getConsumeBarcode(this, Constants.CHOSE_WX, amount, comment);
            } else if (payway_name.equals(getString(R.string.payment_alipay))) {
                showWaitDialog(R.string.activity_choose_pay_way_wait_dialog_camera_opening);
                ScanUtil.getConsumeBarcode(this, Constants.CHOSE_ZFB, amount, comment);
            } else if (payway_name.equals(getString(R.string.payment_huabei))) {
                // The installment option reuses the menu: it swaps the method grid for the tier
                // panel and shows the parent again, since it was hidden just above.
                findViewById(R.id.layout_fenqi).setVisibility(View.VISIBLE);
                findViewById(R.id.ch_payway).setVisibility(View.GONE);
                findViewById(R.id.layout_parent).setVisibility(View.VISIBLE);
                showRate();
            }
        }

    }

    /**
     * Keeps the last entry whose type equals checkType, or the freshly built SupportStageRate if
     * none matches. Each of up to three tiers fills one radio button with its key as the period
     * count and its fee; tiers beyond the third are not shown.
     */
    private void showRate() {
        SupportStageRate supportStageRate = new SupportStageRate();
        for (SupportStageRate s : supportStageRateList) {
            if (s.getType().equals(checkType)) {
                supportStageRate = s;
            } else {
                if (s.getType().equals(checkType)) {
                    supportStageRate = s;
                }
            }
        }

        // All three buttons are hidden first, so switching to a set with fewer tiers leaves no
        // stale buttons from the previous set.
        radioButton3.setVisibility(View.GONE);
        radioButton6.setVisibility(View.GONE);
        radioButton9.setVisibility(View.GONE);

        // An empty tier list is treated as a config error: a toast is shown and the screen closes.
        if (supportStageRate.getRate().size() == 0) {
            ToastUtil.toast("可用分期数错误！");
            finish();
        } else {
            if (supportStageRate.getRate().size() >= 1) {
                Double fee3 = Double.parseDouble(supportStageRate.getRate().get(0).getValue()) * amount / 100;
                String text3 = "<font ><big>" + supportStageRate.getRate().get(0).getKey() + "期</big></font>" + "<br>分期手续费<br>￥" + AmountUtil.toDollar(fee3);

                radioButton3.setText(Html.fromHtml(text3));
                // The tag holds the tier key, which consumeBusiness parses back to an int for
                // check_later_nm.
                radioButton3.setTag(supportStageRate.getRate().get(0).getKey());
                radioButton3.setVisibility(View.VISIBLE);
            }

            if (supportStageRate.getRate().size() >= 2) {
                Double fee6 = Double.parseDouble(supportStageRate.getRate().get(1).getValue()) * amount / 100;
                String text6 = "<font ><big>" + supportStageRate.getRate().get(1).getKey() + "期</big></font>" + "<br>分期手续费<br>￥" + AmountUtil.toDollar(fee6);
                radioButton6.setText(Html.fromHtml(text6));
                radioButton6.setTag(supportStageRate.getRate().get(1).getKey());
                radioButton6.setVisibility(View.VISIBLE);
            }

            if (supportStageRate.getRate().size() >= 3) {
                Double fee9 = Double.parseDouble(supportStageRate.getRate().get(2).getValue()) * amount / 100;
                String text9 = "<font ><big>" + supportStageRate.getRate().get(2).getKey() + "期</big></font>" + "<br>分期手续费<br>￥" + AmountUtil.toDollar(fee9);
                radioButton9.setText(Html.fromHtml(text9));
                radioButton9.setVisibility(View.VISIBLE);
                radioButton9.setTag(supportStageRate.getRate().get(2).getKey());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

        // The three checks are independent; a result code equal to BCODE_PAY means a code was
        // scanned and goes straight to payment with the returned intent.
        if (requestCode == Constants.BCODE_PAY && resultCode == Constants.BCODE_PAY) {
            System.out.println(intent.getIntExtra("tranType", 0));
            System.out.println(intent.getIntExtra("amount", 0));

            consumeBusiness(intent);

        }
        // The failure result code, for any request code, shows the reason extra and closes the
        // menu.
        if (resultCode == ScanUtil.failmessage) {
            ToastUtil.toast(intent.getStringExtra("reason"));
            finish();
        }

        // SCAN_PAY switches to showing a QR code instead, copying comment, type and amount from
        // the returned intent; the type is passed on under the key transType.
        if (requestCode == Constants.BCODE_PAY && resultCode == Constants.SCAN_PAY) {
            Intent intentScan = new Intent();
            intentScan.putExtra("comment", intent.getStringExtra("comment"));
            intentScan.putExtra("transType", intent.getIntExtra("tranType", 0));
            intentScan.putExtra("amount", intent.getIntExtra("amount", 0));
            intentScan.setClass(PayMenuActivity.this, ShowQrCodeActivity.class);
            startActivity(intentScan);
            finish();
        }

    }


    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onStop() {
        // Hides any wait dialog shown before a scan or request, so it does not outlive the visible
        // screen.
        hideWaitDialog();
        super.onStop();
    }




    @SuppressLint("StringFormatInvalid")
    private void consumeBusiness(Intent intent) {
        BarCodePayReq barCodePayReq = new BarCodePayReq();
        // Merchant, operator, terminal, currency and time zone come from app config and the
        // device; amount, channel and auth code come from the scan result intent, not from this
        // activity's fields.
        barCodePayReq.setBusi_id(AppConfig.getAppConfig().getCode());
        barCodePayReq.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
        barCodePayReq.setTerminal_id(DeviceUtil.getTerminalSN());
        barCodePayReq.setFee_type(AppConfig.getAppConfig().getCurrency());
        barCodePayReq.setTime_zone(DateUtil.getLocalTimeZone());
        barCodePayReq.setAuth_code(intent.getStringExtra("authCode"));
        System.out.println("amount:" + intent.getIntExtra("amount", 0));
        barCodePayReq.setTotal_fee(intent.getIntExtra("amount", 0));
        barCodePayReq.setChannel_type(intent.getIntExtra("tranType", 0));
        barCodePayReq.setOut_trade_no(uuid);
        String subject = getString(R.string.activity_paymenu_qrcode);
        // String.format supplies the text UTF-8 as the argument for any placeholder in the subject
        // resource.
        barCodePayReq.setPay_subject(String.format(subject, "UTF-8"));
        barCodePayReq.setDynamic_id_type("1");

        // payway_name is set by scanAtOnceUnlessChinese, onItemClick or do_fenqi before any scan starts.
        if (payway_name.equals(getString(R.string.payment_huabei))) {
            // Stays 0 if no tier button is checked; if several are checked, the last one in 3, 6,
            // 9 order wins.
            int check_later_nm = 0;
            if (radioButton3.isChecked()) {
                check_later_nm = Integer.parseInt(radioButton3.getTag() + "");
            }
            if (radioButton6.isChecked()) {
                check_later_nm = Integer.parseInt(radioButton6.getTag() + "");
            }
            if (radioButton9.isChecked()) {
                check_later_nm = Integer.parseInt(radioButton9.getTag() + "");
            }
            barCodePayReq.setCheck_later_nm(check_later_nm);
            barCodePayReq.setInterest_taker(checkType);
        }

        sendConsumeRequest(barCodePayReq);
    }


    private void sendConsumeRequest(BarCodePayReq barCodePayReq) {
        showWaitDialog(getString(R.string.activity_paymenu_sendding));
        // The request serialized to JSON is given to SignUtil to produce the order URL used by the
        // loader.
        String signStr = gson.toJson(barCodePayReq);
        Log.e("this", "run here 2");
        BarCodePayLoader barCodePayLoader = new BarCodePayLoader();
        barCodePayLoader.sendReq(barCodePayReq, SignUtil.getCurrentOrderUrl(signStr))
                .subscribe(new Consumer<BarCodeResponse>() {
                    @Override
                    public void accept(@NonNull BarCodeResponse barCodeResponse) throws Exception {
                        // Success needs both the outer result and the inner data return codes to
                        // equal SUCCESS; the whole response JSON then goes to
                        // SuccessResultActivity as waterData.
                        if (barCodeResponse.getResult().getReturn_code().equals("SUCCESS")
                                && barCodeResponse.getData().getReturn_code().equals("SUCCESS")) {
                            Gson gson = new Gson();
                            System.out.println(gson.toJson(barCodeResponse));
                            Intent intent = new Intent();
                            intent.putExtra("trans_type", "消费");
                            intent.putExtra("waterData", gson.toJson(barCodeResponse));
                            intent.setClass(PayMenuActivity.this, SuccessResultActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.e("tobin", "jiaoyifanhui" + barCodeResponse);
                            Intent intent = new Intent();
                            intent.putExtra("trans_type", "消费");
                            // The failure message comes from data when present, otherwise from the
                            // outer result.
                            if (barCodeResponse.getData() == null) {
                                intent.putExtra("fail_msg", barCodeResponse.getResult().getReturn_msg());
                            } else {
                                intent.putExtra("fail_msg", barCodeResponse.getData().getReturn_msg());
                            }
                            intent.setClass(PayMenuActivity.this, FailResultActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On an error from the loader the message is toasted and the menu closes
                        // without opening a result screen.
                        throwable.printStackTrace();
                        ToastUtil.toast(throwable.getMessage());
                        finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion hides the sending dialog; onStop also hides it once the
                        // activity leaves the screen.
                        hideWaitDialog();
                    }
                });
    }


    /**
     * 支付选择方式adapter
     *
     */
    class PaywayAdapter extends BaseAdapter {
        private List<String> paywayList = null;
        private LayoutInflater mLayoutInflater = null;

        public PaywayAdapter(Context context, List<String> payways) {
            this.paywayList = payways;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return paywayList.size();
        }

        @Override
        public Object getItem(int position) {
            return paywayList.get(position);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup arg2) {
            // Rows are recycled through the ViewHolder kept in the view's tag, so only new rows
            // inflate the layout.
            ViewHolder vh;
            if (contentView == null) {
                contentView = mLayoutInflater.inflate(R.layout.item_payway,
                        null);

                vh = new ViewHolder();
                vh.tv = contentView.findViewById(R.id.tv_payway);
                vh.iv = contentView.findViewById(R.id.iv_payway);
                contentView.setTag(vh);
            } else {
                vh = (ViewHolder) contentView.getTag();
            }
            String payway = paywayList.get(position);
            if (payway != null) {
                // Icons are chosen by position, so this relies on initData adding WeChat, Alipay
                // and the installment option in that order; any further position keeps whatever
                // the recycled view last showed.
                if (position == 0) {
                    vh.tv.setText(payway);
                    vh.iv.setImageResource(R.drawable.payway_wechat);
                } else if (position == 1) {
                    vh.tv.setText(payway);
                    vh.iv.setImageResource(R.drawable.payway_ali);
                } else if (position == 2) {
                    vh.tv.setText(payway);
                    vh.iv.setImageResource(R.mipmap.payway_mayihuabei);
                }
            }
            return contentView;
        }

        class ViewHolder {
            TextView tv;
            ImageView iv;
        }
    }

}
