/*
 * Shows a success screen after a payment transaction and prints a receipt for it on entry.
 * onCreate binds the views, reads a JSON string from the "waterData" intent extra, then switches
 * on the "trans_type" extra to pick one of four parsers. Each parser turns the JSON into a
 * response bean with Gson. It copies the bean's fields, plus merchant name, code and operator id
 * from AppConfig and the terminal serial, into a WaterData that PrintWorker prints after
 * DeviceService.login. The close button, back arrow and detail text all close the screen.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.landicorp.android.eptapi.DeviceService;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.bean.BarCodeResponse;
import norbeto.ums.com.ffdzpay.bean.QueryResponse;
import norbeto.ums.com.ffdzpay.bean.RefundResponse;
import norbeto.ums.com.ffdzpay.bean.WaterRespData;
import norbeto.ums.com.ffdzpay.data.WaterData;
import norbeto.ums.com.ffdzpay.printer.PrintWorker;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.DeviceUtil;

public class SuccessResultActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.btn_close)
    Button backBtn;
    @BindView(R.id.title_txt)
    TextView titletxt;
    @BindView(R.id.back_btn)
    ImageView returnBtn;
    @BindView(R.id.detail_txt)
    TextView doneText;


    /**
     * Raw JSON from the "waterData" extra; it is set in initCompent and read by
     * displayDifferentUi, so initCompent must run first.
     */
    private String gsonStr;
    private WaterData waterData;//打印数据实体类
    private Intent intent;
    /**
     * Label that selects the receipt kind: 消费 (purchase), 退货 (refund), 查询 (query) or 重打印
     * (reprint).
     */
    private String transType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_success);
        // Binds the annotated view fields; it must follow setContentView so the views exist, and
        // come before initCompent, which dereferences them.
        ButterKnife.bind(this);
        initCompent();
        // Runs after initCompent because it parses gsonStr, which initCompent fills in.
        displayDifferentUi();
    }


    private void initCompent() {

        backBtn.setOnClickListener(this);
        titletxt.setText(R.string.activity_result_title);
        backBtn.setOnClickListener(this);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(this);
        doneText.setText(R.string.activity_result_ok);
        doneText.setVisibility(View.VISIBLE);
        doneText.setOnClickListener(this);

        // Only stored here; a null value reaches the parser later, and the failure it causes there
        // is caught by the try block in displayDifferentUi.
        gsonStr = getIntent().getStringExtra("waterData");

    }

    /**
     * Picks the parser by the trans_type extra and prints one receipt. Each case logs the device
     * service in before printing. It catches any exception from login, parsing or printing and
     * only prints its stack trace, so the success screen still shows when the receipt fails. A
     * trans_type that matches none of the four labels prints nothing.
     */
    private void displayDifferentUi() {
        intent = getIntent();

        transType = intent.getStringExtra("trans_type");

        switch (transType) {
            case "消费":
                try {
                    DeviceService.login(this);
                    waterData = getScanPayPrintData(gsonStr);
                    PrintWorker.newInstance(this).doPrint(waterData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "退货":
                try {
                    DeviceService.login(this);
                    waterData = getRefundPrintData(gsonStr);
                    PrintWorker.newInstance(this).doPrint(waterData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A query result is parsed as a QueryResponse and printed with the inquire
            // description.
            case "查询":
                try {
                    DeviceService.login(this);
                    waterData = getQrPayPrintData(gsonStr);
                    PrintWorker.newInstance(this).doPrint(waterData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A reprint is built from a flat WaterRespData record rather than a wrapped response.
            case "重打印":
                try {
                    DeviceService.login(this);
                    waterData = getReprintData(gsonStr);
                    PrintWorker.newInstance(this).doPrint(waterData);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Builds a refund receipt from a RefundResponse whose payload sits under getData(). The
     * refunded amount fills total_fee, and both refund numbers are copied. Unlike the purchase
     * paths, it sets no channel_trade_no, exchange rate or time zone.
     */
    private WaterData getRefundPrintData(String jsonStr) {
        Gson gson = new Gson();
        RefundResponse data = gson.fromJson(jsonStr, RefundResponse.class);
        WaterData waterData = new WaterData();
        waterData.setRefund_no(data.getData().getRefund_no());
        waterData.setMerchant_name(AppConfig.getAppConfig().getName());
        waterData.setOut_refund_no(data.getData().getOut_refund_no());
        // Concatenating with an empty string uses the amount's own string form with no formatting
        // here; for example, an int 1250 becomes "1250".
        waterData.setTotal_fee(data.getData().getRefund_fee() + "");
        waterData.setBegin_time(data.getData().getBegin_time());
        waterData.setBusi_id(AppConfig.getAppConfig().getCode());
        // Maps the channel code to a localized label; a code matching none of CHOSE_WX, CHOSE_ZFB
        // or CHOSE_HB leaves channel_type unset on the receipt.
        if (data.getData().getChannel_type() == Constants.CHOSE_WX) {
            waterData.setChannel_type(getString(R.string.payment_wechat));
        } else if (data.getData().getChannel_type() == Constants.CHOSE_ZFB) {
            waterData.setChannel_type(getString(R.string.payment_alipay));
        } else if (data.getData().getChannel_type() == Constants.CHOSE_HB) {
            waterData.setChannel_type(getString(R.string.payment_huabei));
        }
        waterData.setTrans_type("退货");
        waterData.setFee_type(data.getData().getFee_type());
        waterData.setMore_decription(getString(R.string.type_refound));
        // The operator id is read from AppConfig under the key "operId", not from the response.
        waterData.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
        waterData.setTrade_no(data.getData().getTrade_no());
        // The terminal id comes from the device serial, not from the response.
        waterData.setTerminal_id(DeviceUtil.getTerminalSN());
        return waterData;
    }

    /**
     * Builds a purchase receipt from a BarCodeResponse. Like the reprint path, it also copies
     * exchange rate, time zone and the check_later_nm, interest_taker and service_charges values.
     */
    private WaterData getScanPayPrintData(String jsonStr) {
        Gson gson = new Gson();
        BarCodeResponse data = gson.fromJson(jsonStr, BarCodeResponse.class);
        WaterData waterData = new WaterData();
        waterData.setMerchant_name(AppConfig.getAppConfig().getName());
        waterData.setTotal_fee(data.getData().getTotal_fee() + "");
        waterData.setBegin_time(data.getData().getBegin_time());
        waterData.setBusi_id(AppConfig.getAppConfig().getCode());
        if (data.getData().getChannel_type() == Constants.CHOSE_WX) {
            waterData.setChannel_type(getString(R.string.payment_wechat));
        } else if (data.getData().getChannel_type() == Constants.CHOSE_ZFB) {
            waterData.setChannel_type(getString(R.string.payment_alipay));
        } else if (data.getData().getChannel_type() == Constants.CHOSE_HB) {
            waterData.setChannel_type(getString(R.string.payment_huabei));
        }
        waterData.setTrans_type("消费");
        waterData.setChannel_trade_no(data.getData().getChannel_trade_no());
        waterData.setMore_decription(getString(R.string.type_consume));
        waterData.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
        waterData.setTrade_no(data.getData().getTrade_no());
        waterData.setTerminal_id(DeviceUtil.getTerminalSN());
        waterData.setFee_type(data.getData().getFee_type());
        waterData.setExchange_rate(data.getData().getExchange_rate());
        waterData.setTime_zone(data.getData().getTime_zone());
        waterData.setCheck_later_nm(data.getData().getCheck_later_nm());
        waterData.setInterest_taker(data.getData().getInterest_taker());
        waterData.setService_charges(data.getData().getService_charges());
        return waterData;
    }

    /**
     * Rebuilds a receipt from a stored record; WaterRespData carries its fields directly, not
     * under getData(). The transaction type is fixed to 消费, and the description is the literal 重打印
     * rather than a string resource. It is the only parser that copies the record's state.
     */
    private WaterData getReprintData(String jsonStr) {
        Gson gson = new Gson();
        WaterRespData data = gson.fromJson(jsonStr, WaterRespData.class);

        WaterData waterData = new WaterData();
        waterData.setMerchant_name(AppConfig.getAppConfig().getName());
        waterData.setTotal_fee(data.getTotal_fee() + "");
        waterData.setBegin_time(data.getBegin_time());
        waterData.setBusi_id(AppConfig.getAppConfig().getCode());

        if (data.getChannel_type() == Constants.CHOSE_WX) {
            waterData.setChannel_type(getString(R.string.payment_wechat));
        } else if (data.getChannel_type() == Constants.CHOSE_ZFB) {
            waterData.setChannel_type(getString(R.string.payment_alipay));
        } else if (data.getChannel_type() == Constants.CHOSE_HB) {
            waterData.setChannel_type(getString(R.string.payment_huabei));
        }
        waterData.setTime_zone(data.getTime_zone());
        waterData.setTrans_type("消费");
        waterData.setFee_type(data.getFee_type());
        waterData.setExchange_rate(data.getExchange_rate());
        waterData.setChannel_trade_no(data.getChannel_trade_no());
        waterData.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
        waterData.setTrade_no(data.getTrade_no());
        waterData.setTerminal_id(DeviceUtil.getTerminalSN());
        waterData.setState(data.getState());
        waterData.setMore_decription("重打印");
        waterData.setCheck_later_nm(data.getCheck_later_nm());
        waterData.setInterest_taker(data.getInterest_taker());
        waterData.setService_charges(data.getService_charges());
        return waterData;
    }

    /**
     * Builds a receipt for a queried payment from a QueryResponse. It is labelled 消费 like a
     * purchase but described with the type_inquire string, and it omits exchange rate,
     * check_later_nm, interest_taker and service_charges.
     */
    private WaterData getQrPayPrintData(String jsonStr) {
        Gson gson = new Gson();
        QueryResponse data = gson.fromJson(jsonStr, QueryResponse.class);
        WaterData waterData = new WaterData();
        waterData.setMerchant_name(AppConfig.getAppConfig().getName());
        waterData.setTotal_fee(data.getData().getTotal_fee() + "");
        waterData.setBegin_time(data.getData().getBegin_time());
        waterData.setBusi_id(AppConfig.getAppConfig().getCode());
        if (data.getData().getChannel_type() == Constants.CHOSE_WX) {
            waterData.setChannel_type(getString(R.string.payment_wechat));
        } else if (data.getData().getChannel_type() == Constants.CHOSE_ZFB) {
            waterData.setChannel_type(getString(R.string.payment_alipay));
        } else if (data.getData().getChannel_type() == Constants.CHOSE_HB) {
            waterData.setChannel_type(getString(R.string.payment_huabei));
        }
        waterData.setTrans_type("消费");
        waterData.setChannel_trade_no(data.getData().getChannel_trade_no());
        waterData.setTime_zone(data.getData().getTime_zone());
        waterData.setFee_type(data.getData().getFee_type());
        waterData.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
        waterData.setTrade_no(data.getData().getTrade_no());
        waterData.setTerminal_id(DeviceUtil.getTerminalSN());
        waterData.setMore_decription(getString(R.string.type_inquire));
        return waterData;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The close button, back arrow and detail text each just finish the activity; any other id
     * falls through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            case R.id.back_btn:
            case R.id.detail_txt:
                finish();
                break;
        }
    }
}
