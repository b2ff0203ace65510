/*
 * Runs the scan-based refund lookup with no visible UI of its own. On create it shows an empty
 * layout and starts a code scan through ScanUtil. The outcome returns in onActivityResult, where a
 * scanned code is sent as a trade query through QueryLoader. A response whose result and data both
 * report SUCCESS is forwarded as JSON to RefundDetailActivity, and this screen then closes. A scan
 * failure shows its reason and closes, and a manual-entry result hands off to InputNumberActivity.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.UUID;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.bean.QueryReq;
import norbeto.ums.com.ffdzpay.bean.QueryResponse;
import norbeto.ums.com.ffdzpay.business.QueryLoader;
import norbeto.ums.com.ffdzpay.scandecode.ScanUtil;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.SignUtil;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class InPutRefundCodeActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty);
        ButterKnife.bind(InPutRefundCodeActivity.this);
        // The scan starts straight from onCreate, so a recreated activity starts it again. The
        // matching result is checked against BCODE_REFUND below.
        ScanUtil.getRefundcode(InPutRefundCodeActivity.this);
    }


    /**
     * Adds nothing beyond the framework's own resume handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success needs both the request code and the result code to equal BCODE_REFUND. The
        // scanned value is read from the "authCode" extra.
        if (requestCode==Constants.BCODE_REFUND&&resultCode==Constants.BCODE_REFUND) {
            System.out.println(data.getStringExtra("authCode"));
            sendQueryRequest(data.getStringExtra("authCode"));
        }else if(resultCode==ScanUtil.failmessage){
            ToastUtil.toast(data.getStringExtra("reason"));
            finish();
        } else if(resultCode==Constants.HAND_REFUND) {
            startActivity(new Intent(this,InputNumberActivity.class));
            finish();
        }
    }

    /**
     * Builds a query with a fresh random UUID as out_trade_no on every call, the configured code
     * as busi_id and the scanned code as trade_no.
     */
    private void sendQueryRequest(String code){
        String uuid = UUID.randomUUID().toString();
        QueryReq queryReq = new QueryReq();
        queryReq.setOut_trade_no(uuid);
        queryReq.setBusi_id(AppConfig.getAppConfig().getCode());
        queryReq.setTrade_no(code);
        QueryLoader queryLoader = new QueryLoader();
        Gson gson=new Gson();
        // The request's JSON form feeds SignUtil.getQueryOrderUrl to produce the URL, while the
        // request object itself is also passed to sendReq.
        String gsonStr=gson.toJson(queryReq);
        System.out.println("gsonStr3:"+gsonStr);
        queryLoader.sendReq(queryReq, SignUtil.getQueryOrderUrl(gsonStr))
                .subscribe(new Consumer<QueryResponse>() {
                               @Override
                               public void accept(@NonNull QueryResponse queryResponse) throws Exception {
                                   Gson gson = new Gson();
                                   System.out.println(gson.toJson(queryResponse));
                                   // Both checks must pass. For example, a result code of SUCCESS
                                   // paired with a data code of FAIL falls through to the toast.
                                   if (queryResponse.getResult().getReturn_code().equals("SUCCESS")&&queryResponse.getData().getReturn_code().equals("SUCCESS")) {
                                       Intent intent = new Intent();
                                       // The whole response is serialized again under "data" so
                                       // that RefundDetailActivity receives it as a single string.
                                       intent.putExtra("data", gson.toJson(queryResponse));
                                       intent.setClass(InPutRefundCodeActivity.this, RefundDetailActivity.class);
                                       startActivity(intent);
                                       finish();
                                   } else {
                                       // On a failed lookup the activity stays open on its empty
                                       // layout after the toast.
                                       ToastUtil.toast(getString(R.string.activity_input_refund_code_nowater));

                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Errors show only the throwable's message, and the activity stays
                                // open.
                                ToastUtil.toast(throwable.getMessage());
                            }
                        }, new Action() {
                            // The completion callback does nothing; all handling happens in the
                            // success and error consumers.
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

}
