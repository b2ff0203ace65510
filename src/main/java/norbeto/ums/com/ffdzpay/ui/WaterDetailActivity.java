/*
 * Shows the details of one payment record and lets the operator query its current state, reprint
 * it, or refund it. The record arrives as JSON in the "waterData" intent extra. initView parses
 * that JSON, and refreshView fills the labels and picks which buttons to show from the record's
 * state. A refund first opens a dialog for an operator login. doManageLogin checks the account's
 * user type and, if it passes, calls refundBusiness, which builds the request and sends it through
 * sendRefundRequest. A state query replaces the shown record with the server's copy and runs
 * refreshView again. Each network call shows a wait dialog, hides it again, and ends in a toast or
 * in a result activity that replaces this screen.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import norbeto.ums.com.ffdzpay.bean.QueryReq;
import norbeto.ums.com.ffdzpay.bean.QueryResponse;
import norbeto.ums.com.ffdzpay.bean.RefundReq;
import norbeto.ums.com.ffdzpay.bean.RefundResponse;
import norbeto.ums.com.ffdzpay.bean.WaterRespData;
import norbeto.ums.com.ffdzpay.business.QueryLoader;
import norbeto.ums.com.ffdzpay.business.RefundLoader;
import norbeto.ums.com.ffdzpay.http.LoginOrLogoutLoader;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.DeviceUtil;
import norbeto.ums.com.ffdzpay.util.SignUtil;
import norbeto.ums.com.ffdzpay.util.TDevice;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

/**
 * 流水详情
 */


public class WaterDetailActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.trade_no)
	TextView tradeNoTxt;
	@BindView(R.id.out_trade_no)
	TextView outTradeNoTxt;
	@BindView(R.id.trade_time)
	TextView tradeTimeTxt;
	@BindView(R.id.trade_channel)
	TextView tradeChannel;
	@BindView(R.id.amount)
	TextView amountTxt;
	@BindView(R.id.refund_btn)
	Button refundBtn;
	@BindView(R.id.back_btn)
	ImageView backBtn;
	@BindView(R.id.title_txt)
	TextView titletxt;
	@BindView(R.id.tv_merchant)
	TextView merchantTxt;
	@BindView(R.id.state_query_btn)
	Button stateQueryBtn;
	@BindView(R.id.reprint_btn)
	Button reprintBtn;
	@BindView(R.id.trans_state)
	TextView trans_state;


	/**
	 * The record currently on screen. It starts as the parsed intent extra and is replaced after a
	 * successful state query.
	 */
	private WaterRespData waterRespData;
	/**
	 * JSON of the shown record, handed unchanged to the reprint screen. After a query it is
	 * serialized again from the new record, so a reprint uses the refreshed data.
	 */
	private String gsonStr;
	/**
	 * Copied from the record's total fee in refreshView, so a refund always asks for the full
	 * amount.
	 */
	private int refundAmount;
	/**
	 * A single map kept across login attempts; each call to doManageLogin overwrites the same
	 * three keys.
	 */
	private Map<String, String> loginReqMap = new HashMap<>();


	private Context context;


	private String tradeNO;
	private String outTradeNo;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);
		ButterKnife.bind(this);
		// Kept so the click handler can build the login dialog on this activity.
		context = this;
		initView();
	}

	private void initView(){

		Gson gson = new Gson();
		Intent intent = getIntent();

		// The extra must hold JSON that Gson can map to WaterRespData, because refreshView reads
		// fields from the parsed result without checking it.
		gsonStr = intent.getStringExtra("waterData");

		// Created here so it already exists when a refund click leads to doManageLogin.
		mLoginOrOutService = new LoginOrLogoutLoader();

		waterRespData = gson.fromJson(intent.getStringExtra("waterData"),WaterRespData.class);
		Log.e("WaterDetail",intent.getStringExtra("waterData"));
		refreshView();

	}
	private LoginOrLogoutLoader mLoginOrOutService;

	private void refreshView(){
		tradeNO = waterRespData.getTrade_no();
		outTradeNo = waterRespData.getOut_trade_no();
		tradeNoTxt.setText(tradeNO);
		outTradeNoTxt.setText(outTradeNo);
		// The begin time is formatted using the record's own time zone, not the device's.
		String time = DateUtil.tranTime(waterRespData.getBegin_time(),waterRespData.getTime_zone());
		tradeTimeTxt.setText(time);
		backBtn.setVisibility(View.VISIBLE);
		merchantTxt.setText(AppConfig.getAppConfig().getCode());
		amountTxt.setText(waterRespData.getFee_type() + AmountUtil.toDollar(waterRespData.getTotal_fee()));

		// A channel type that matches none of the three constants leaves the channel label as the
		// layout set it.
		if (waterRespData.getChannel_type() == Constants.CHOSE_WX){
			tradeChannel.setText(R.string.payment_wechat);
		}else if (waterRespData.getChannel_type() == Constants.CHOSE_ZFB){
			tradeChannel.setText(R.string.payment_alipay);
		}
		else if(waterRespData.getChannel_type() == Constants.CHOSE_HB){
			// For this channel the amount label is written again, with the installment count added
			// after the amount.
			amountTxt.setText(waterRespData.getFee_type() + AmountUtil.toDollar(waterRespData.getTotal_fee())+"   分期数："+waterRespData.getCheck_later_nm());
			tradeChannel.setText(R.string.payment_huabei);
		}
		titletxt.setText(R.string.activity_water_detail);
		refundAmount = waterRespData.getTotal_fee();
		refundBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		stateQueryBtn.setOnClickListener(this);
		reprintBtn.setOnClickListener(this);

		getIntent().getStringExtra("chose_type");

		// The visibility set here is partly overridden by the two checks that follow.
		showButtonsForState(waterRespData.getState());

		trans_state.setText(Constants.getStateByCode(waterRespData.getState()));
		// On a device where TDevice.isLandi is false, reprint stays hidden even for states 1 and
		// 5.
		if (!TDevice.isLandi()) {
			reprintBtn.setVisibility(View.GONE);
		}

		// After the switch, the query button is shown only for state 0. For an unknown state such
		// as 2, the default branch shows it and this check hides it again.
		if (waterRespData.state == 0) {
			stateQueryBtn.setVisibility(View.VISIBLE);
		} else {
			stateQueryBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 按交易状态显示对应的按钮
	 */
	private void showButtonsForState(int state){
		// Mapping: 0 shows only query; 1 shows refund and reprint; 3 shows nothing; 5 shows only
		// reprint; any other value shows only query.
		switch (state){
			case 0:
				stateQueryBtn.setVisibility(View.VISIBLE);
				refundBtn.setVisibility(View.GONE);
				reprintBtn.setVisibility(View.GONE);
				break;
			case 1:
				refundBtn.setVisibility(View.VISIBLE);
				reprintBtn.setVisibility(View.VISIBLE);
				stateQueryBtn.setVisibility(View.GONE);
				break;
			case 3:
				stateQueryBtn.setVisibility(View.GONE);
				refundBtn.setVisibility(View.GONE);
				reprintBtn.setVisibility(View.GONE);
				break;
			case 5:
				reprintBtn.setVisibility(View.VISIBLE);
				refundBtn.setVisibility(View.GONE);
				stateQueryBtn.setVisibility(View.GONE);
				break;
			default:
				stateQueryBtn.setVisibility(View.VISIBLE);
				refundBtn.setVisibility(View.GONE);
				reprintBtn.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.refund_btn:
				showOption(context);
				break;
			case R.id.reprint_btn:
				// Reprinting passes the stored record JSON to the success screen and closes this
				// one.
				Intent intent = new Intent();
				intent.putExtra("trans_type", "重打印");
				intent.putExtra("waterData", gsonStr);
				intent.setClass(this, SuccessResultActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.state_query_btn:
				sendQueryRequest(waterRespData.getTrade_no());
				break;

			case R.id.back_btn:
				finish();
				break;
			default:
				break;
		}
	}


	/**
	 * 流水查询
	 *
	 * @param code 查询的交易号
	 */
	private void sendQueryRequest(String code) {
		showWaitDialog(getString(R.string.activity_input_number_transaction_inquiry));
		// A new random UUID fills out_trade_no; the record itself is looked up by the trade_no
		// passed in.
		String outRefundNo = UUID.randomUUID().toString();
		QueryReq queryReq = new QueryReq();
		queryReq.setOut_trade_no(outRefundNo);
		queryReq.setBusi_id(AppConfig.getAppConfig().getCode());
		queryReq.setTrade_no(code);
		QueryLoader queryLoader = new QueryLoader();
		Gson queryGson = new Gson();
		String queryJson = queryGson.toJson(queryReq);
		System.out.println("gsonStr3:" + queryJson);
		// The signed query URL is built from the same JSON body that is being sent.
		queryLoader.sendReq(queryReq, SignUtil.getQueryOrderUrl(queryJson))
				.subscribe(new Consumer< QueryResponse>() {
					@Override
					public void accept(@NonNull  QueryResponse queryResponse) throws Exception {

						hideWaitDialog();
						Gson responseGson = new Gson();
						System.out.println(responseGson.toJson(queryResponse));
						// Both the outer result and the inner data must report SUCCESS; anything
						// else gives the "no record" toast.
						if(queryResponse.getResult().getReturn_code().equals("SUCCESS") && queryResponse.getData().getReturn_code().equals("SUCCESS")){
							Gson gson = new Gson();
							// The response data goes through JSON and back to become a
							// WaterRespData, so fields with matching names carry over.
							waterRespData = gson.fromJson(gson.toJson(queryResponse.getData()),WaterRespData.class);
							gsonStr = gson.toJson(waterRespData);

							ToastUtil.toast(Constants.getStateByCode(waterRespData.getState()));
							// Redraws every label and applies the button rules again for the new
							// state.
							refreshView();

						}else{
							ToastUtil.toast(R.string.activity_input_refund_code_nowater);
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

	private void refundBusiness() {

		RefundReq refundReq = new RefundReq();
		// This UUID goes into out_trade_no, while out_refund_no comes from
		// AppConfig.productRequestId.
		String outRefundNo = UUID.randomUUID().toString();
		refundReq.setTerminal_id(DeviceUtil.getTerminalSN());
		refundReq.setBusi_id(AppConfig.getAppConfig().getCode());
		refundReq.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
		refundReq.setOut_refund_no(AppConfig.getAppConfig().productRequestId());
		refundReq.setTrade_no(tradeNO);
		refundReq.setOut_trade_no(outRefundNo);
		refundReq.setRefund_fee(refundAmount);
		refundReq.setFee_type(AppConfig.getAppConfig().getCurrency());
		// The currency comes from the app settings, not from the record's fee_type.
		refundReq.setRefund_subject(getString(R.string.type_return));
		sendRefundRequest(refundReq);
	}



	/**
	 * 发送退货请求
	 * @param refundReq
	 */
	private void sendRefundRequest(RefundReq refundReq) {
		showWaitDialog(getString(R.string.activity_return_progress));
		RefundLoader refundLoader = new RefundLoader();
		Gson gson = new Gson();
		String requestJson = gson.toJson(refundReq);
		System.out.println("gsons:[" + requestJson + "]");
		refundLoader.sendReq(refundReq, SignUtil.getRefundOrderUrl(requestJson))
				.subscribe(new Consumer<RefundResponse>() {
					@Override
					public void accept(@NonNull RefundResponse refundResponse) throws Exception {
						Gson responseGson = new Gson();
						String responseJson = responseGson.toJson(refundResponse);
						// On success the response JSON goes to the success screen. Otherwise the
						// failure screen gets the server's return_msg, or a default text when that
						// message is null.
						if(refundResponse.getResult().getReturn_code().equals("SUCCESS") && refundResponse.getData().getReturn_code().equals("SUCCESS")) {
							ToastUtil.toast(getString(R.string.activity_revoked_successfully));
							System.out.println("gsons:[" + responseJson + "]");
							Intent intent = new Intent();
							intent.putExtra("trans_type", "退货");
							intent.putExtra("waterData", responseJson);
							intent.setClass(WaterDetailActivity.this, SuccessResultActivity.class);
							startActivity(intent);
							finish();
						}else{
							System.out.println("gsons:["+responseJson+"]");
							Intent intent = new Intent();
							intent.putExtra("trans_type", "退货");
							if(refundResponse.getData().getReturn_msg() == null){
								intent.putExtra("fail_msg", getString(R.string.activity_waterdetail_transaction_failed));
							}else{
								intent.putExtra("fail_msg", refundResponse.getData().getReturn_msg());
							}

							intent.setClass(WaterDetailActivity.this, FailResultActivity.class);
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
				}, new Action() {
					@Override
					public void run() throws Exception {
						// The success path does not hide the wait dialog itself; this completion
						// action does. The error path hides it in its own handler.
						hideWaitDialog();
					}
				});
	}




	/**
	 * 输入退款密码  管理员密码
	 */

	public AlertDialog showOption(Context context) {
		// The dialog is shown before setContentView so that the custom login layout replaces the
		// alert's own content. The findViewById calls below depend on that order.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		dialog.setContentView(R.layout.manage_login);
		final EditText operEdit = dialog.findViewById(R.id.manage_account);
		final EditText pswEdit = dialog.findViewById(R.id.manage_psw);
		// Pressing Done on the password field works the same as the OK button.
		pswEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					dialog.dismiss();
					// Both fields must be non-empty; otherwise only a toast appears and no login
					// is sent.
					if(!"".equals(operEdit.getText().toString()) && !"".equals(pswEdit.getText().toString())){

						doManageLogin(operEdit.getText().toString(), pswEdit.getText().toString());
					}else{
						ToastUtil.toast(R.string.activity_waterdetail_password_notnull,300);
					}
				}
				// Returns false even after handling Done, so the input method's default handling
				// still runs.
				return false;
			}
		});
		// An AlertDialog normally sets this flag, which keeps the soft keyboard away. Clearing it
		// lets the keyboard open for the two text fields.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Button mOKBtn = dialog.findViewById(R.id.btn_postive);
		mOKBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if(!"".equals(operEdit.getText().toString()) && !"".equals(pswEdit.getText().toString())){

					doManageLogin(operEdit.getText().toString(), pswEdit.getText().toString());
				}else{
					ToastUtil.toast(R.string.activity_waterdetail_password_notnull,300);
				}
			}
		});

		Button closeBtn = dialog.findViewById(R.id.btn_negtive);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog cannot be cancelled, so Back and Enter are handled here: either one dismisses
		// the dialog on key-up without logging in.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {



			@Override
			public boolean onKey(DialogInterface paramDialogInterface,
								 int keyCode, KeyEvent event) {

				switch (keyCode) {
					default:
						if (event.getAction() == KeyEvent.ACTION_UP) {

							if (keyCode == KeyEvent.KEYCODE_ENTER) {
								dialog.dismiss();
								return true;
							}
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
								return true;
							}
						}
						break;
					// The camera key is consumed so it has no effect while the dialog is open.
					case KeyEvent.KEYCODE_CAMERA:
						return true;
				}
				return false;
			}
		});
		return dialog;
	}

	/**
	 * 管理员登录，校验退款权限
	 */
	private void doManageLogin(String login_oper, String oper_psw) {
		showWaitDialog();
		loginReqMap.put("username", login_oper);
		loginReqMap.put("password", oper_psw);
		loginReqMap.put("code", AppConfig.getAppConfig().getCode());
		mLoginOrOutService.login(loginReqMap, "https://payments.example/authapi/auth").subscribe(new Consumer<LoginData>() {
			@Override
			public void accept(@NonNull LoginData loginData) throws Exception {
				hideWaitDialog();
				Gson gson = new Gson();
				String gsonStr = gson.toJson(loginData);
				System.out.println("gsonStr:"+gsonStr);
				if(loginData.isSuccess()){
					// Only a successful login whose user type is 2 goes on to the refund. Any
					// other user type gets a no-rights toast, and a failed login shows the
					// server's message.
					if(loginData.getUser().getUserType() == 2){

						refundBusiness();
					}else{

						ToastUtil.toast(R.string.avtivity_waterdetail_no_return_rights,300);
					}
				}else{

					ToastUtil.toast(loginData.getMessage(),300);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(@NonNull Throwable throwable) throws Exception {
				// The network error message is shown as is, and the stack trace is printed.
				hideWaitDialog();
				ToastUtil.toast(throwable.getMessage());
				throwable.printStackTrace();
			}
		});
	}




}
