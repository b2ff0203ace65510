/*
 * Handles manual order-number entry for refunds. The user types a trade number, and an empty field
 * is rejected with a toast. Otherwise the number is sent as a trade query through QueryLoader
 * while a wait dialog is shown. When both the result and data return codes are SUCCESS, the
 * response JSON goes to RefundDetailActivity and this screen closes. Any other outcome, or an
 * error, hides the dialog and shows a toast so the user can retry, and the back arrow just
 * finishes.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.UUID;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.bean.QueryReq;
import norbeto.ums.com.ffdzpay.bean.QueryResponse;
import norbeto.ums.com.ffdzpay.business.QueryLoader;
import norbeto.ums.com.ffdzpay.util.SignUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class InputNumberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_hint)
    TextView txtHint;

    @BindView(R.id.title_txt)
    TextView titleText;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;
    @BindView(R.id.input_view)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout with the admin-password screen, but here the field's focus isn't
        // disabled, so the user types into it directly.
        setContentView(R.layout.activity_input_num);
        ButterKnife.bind(this);
        initCompent();
    }

    private void initCompent() {
        btnEnsure.setOnClickListener(this);
        titleText.setText(R.string.activity_inut_number_title);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Other clicked views fall through without any action.
        switch (v.getId()) {
            case R.id.btn_ensure:
                checkValue();
                break;
            case R.id.back_btn:
                finish();
                break;

        }
    }

    private void checkValue() {
        // Only an empty string is rejected, so whitespace such as " " is still sent as a trade
        // number.
        if (editText.getText().toString().isEmpty()) {
            ToastUtil.toast(getString(R.string.activity_input_number_order_number_notnull));
        } else {
            sendQueryRequest(editText.getText().toString());
        }
    }

    private void sendQueryRequest(String code) {
        // The dialog opens before the request, and each result path below hides it first so it
        // never stays on screen.
        showWaitDialog(getString(R.string.activity_input_number_transaction_inquiry));
        // Each query gets a new random out_trade_no, so retries are not linked by that id.
        String uuid = UUID.randomUUID().toString();
        QueryReq queryReq = new QueryReq();
        queryReq.setOut_trade_no(uuid);
        queryReq.setBusi_id(AppConfig.getAppConfig().getCode());
        queryReq.setTrade_no(code);
        QueryLoader queryLoader = new QueryLoader();
        Gson gson = new Gson();
        String gsonStr = gson.toJson(queryReq);
        System.out.println("gsonStr3:" + gsonStr);
        // The URL is built from the request's JSON form, and the same request object also goes to
        // sendReq.
        queryLoader.sendReq(queryReq, SignUtil.getQueryOrderUrl(gsonStr))
                .subscribe(new Consumer<QueryResponse>() {
                    @Override
                    public void accept(@NonNull QueryResponse queryResponse) throws Exception {
                        hideWaitDialog();
                        Gson gson = new Gson();
                        System.out.println(gson.toJson(queryResponse));
                        // Both return codes must equal SUCCESS; for example, a SUCCESS result
                        // paired with a FAIL data code falls through to the toast.
                        if (queryResponse.getResult().getReturn_code().equals("SUCCESS")&&queryResponse.getData().getReturn_code().equals("SUCCESS")) {
                            Intent intent = new Intent();
                            // The full response is passed on as one JSON string under "data" for
                            // the detail screen to read.
                            intent.putExtra("data", gson.toJson(queryResponse));
                            intent.setClass(InputNumberActivity.this, RefundDetailActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // The screen stays open so another number can be entered.
                            ToastUtil.toast(R.string.activity_input_refund_code_nowater);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The dialog is hidden before the error message is shown, and the screen
                        // stays open for a retry.
                        hideWaitDialog();
                        ToastUtil.toast(throwable.getMessage());
                    }
                });
    }
}
