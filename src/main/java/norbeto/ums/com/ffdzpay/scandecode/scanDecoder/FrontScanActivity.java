/*
 * Scan screen that reads a code through a ScanModule scan head and returns it, or a failure
 * reason, to the caller as an activity result. The module is initialised and started in onResume
 * and exited in onPause, and it reports back through the ScanDecoder.ResultCallback methods
 * onResult, onCancel and onTimeout. Every failure and cancel path goes through sendFailMsg, which
 * sets result code 52 with a reason and finishes. scanType chooses between the pay and refund
 * result codes.
 */
package norbeto.ums.com.ffdzpay.scandecode.scanDecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.landicorp.android.scan.scanDecoder.ScanDecoder;
import com.landicorp.android.scan.scanDecoder.ScanModule;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.util.Constants;

public class FrontScanActivity extends Activity implements
		ScanDecoder.ResultCallback, View.OnClickListener {

	private TextView 	mHeadText;
	private TextView 	mqrCodeText;

	private int			amount;
	private String		mPrintInfo;
	private int			mTransType;
	private String		scanType;

	
	private BeepManager  mBeepManager;
	
	private ScanModule mScanModule;/*扫描头*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, which Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mScanModule = new ScanModule();
		mBeepManager = new BeepManager(this);
		setContentView(R.layout.frontscan_layout);
		getIntentParams();
		readResouceFromXML();
		super.onCreate(savedInstanceState);
	}
	
	private void getIntentParams(){
		Intent mGlobalIntent = getIntent();
		amount = mGlobalIntent.getIntExtra("amount",0);
		mPrintInfo = mGlobalIntent.getStringExtra("comment");
		mTransType = mGlobalIntent.getIntExtra("transType", 0);
		scanType = mGlobalIntent.getStringExtra("scanType");
	}


	private void readResouceFromXML(){

		ImageView 	mImageBackImg 	= findViewById(R.id.back_btn);
		mImageBackImg.setVisibility(View.VISIBLE);
		mImageBackImg.setOnClickListener(this);	
		
		mHeadText 	= findViewById(R.id.title_txt);
		mqrCodeText = findViewById(R.id.detail_txt);
		mHeadText.setText(R.string.activity_front_scan_title);
		mqrCodeText.setText(R.string.activity_front_scan_qrcode);
		mqrCodeText.setVisibility(View.VISIBLE);
        mqrCodeText.setOnClickListener(this);

	}
	
	
	
	private void initFrontScanDevice(){
		// Init codes 1 to 4 map to specific messages; any other non-zero code fails with a null
		// reason.
		int ret = mScanModule.init(this);
		if (ret != 0) {
			String msg = null;

			switch (ret) {
				case 1:
					msg = getString(R.string.activity_front_scan_error_code_parse);
					break;
				case 2:
					msg = getString(R.string.activity_capture_already_initialized);
					break;
				case 3:
					msg = getString(R.string.activity_front_scan_error_initialize_module);
					break;
				case 4:
					msg = getString(R.string.activity_capture_license_invalidate_wrong);
					break;
				default:
					break;
			}

			sendFailMsg(msg);
		}
	}
	
	private void startFrontScanDevice(){
			// Prefs are refreshed after startScan whether or not it succeeded; start codes 1 and 2
			// map to messages, and any other non-zero code gives a null reason.
			int ret = mScanModule.startScan(FrontScanActivity.this);
			mBeepManager.updatePrefs();
			if (ret != 0) {
				String msg = null;

				switch (ret) {
					case 1:
						msg = getString(R.string.activity_front_scan_error_not_initialized);
						break;
					case 2:
						msg = getString(R.string.activity_front_scan_error_start_scan_module);
					break;
					default:
						break;
			}
				sendFailMsg(msg);
		}
	}
	
	private void exitFrontScanDevice(){
		mScanModule.exit();
		mBeepManager.release();
	}

	/**
	 * Every failure and user cancel in this activity ends with result code 52 and the given
	 * reason.
	 */
	private void sendFailMsg(String msg){
		Intent intent = new Intent();
		intent.putExtra("reason", msg);
		setResult(52, intent);
		
		finish();
	}
	
	@Override
	public void onCancel() {
		userManipulateExit();
	}
	@Override
	public void onResult(String codeNum) {
		
		// A null code is ignored and the screen stays open; otherwise, the activity always beeps,
		// then returns the code under BCODE_PAY with the transaction extras for "comsume", or
		// under BCODE_REFUND alone for any other scanType.
		if(codeNum != null ){
			mBeepManager.playBeepSoundAndVibrate();

			Intent intent = new Intent();
			if( scanType.equals("comsume"))
			{
				intent.putExtra("authCode", codeNum);
				intent.putExtra("tranType",mTransType);
				intent.putExtra("amount",amount);
				intent.putExtra("comment",mPrintInfo);
				setResult(Constants.BCODE_PAY,intent);
			}
			else
			{
				intent.putExtra("authCode",codeNum);
				setResult(Constants.BCODE_REFUND,intent);
			}
			finish();
		}
	}
	@Override
	public void onTimeout() {
		sendFailMsg(getString(R.string.activity_front_scan_error_scan_timeout));
	}


	@Override
	protected void onResume() {
		// The module is initialised and started on every resume and exited in onPause, so each
		// resumed period gets its own init/exit pair.
		super.onResume();
		initFrontScanDevice();
		// A failed init calls finish through sendFailMsg, and this check skips startScan in that
		// case.
		if (!isFinishing())
			startFrontScanDevice();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The module is exited and the beep manager is released on every pause.
		exitFrontScanDevice();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			userManipulateExit();
			break;
		// Returns the transaction extras without a code under SCAN_PAY.
		case R.id.detail_txt:
			Intent intent = new Intent();
			intent.putExtra("comment", mPrintInfo);
			intent.putExtra("tranType", mTransType);
			intent.putExtra("amount",amount);
			setResult(Constants.SCAN_PAY,intent);
			finish();
			break;
		}
	}


	private void userManipulateExit(){
		sendFailMsg(getString(R.string.activity_hand_input_code_reason_user_cancel));
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch(keyCode)
		{
			// HOME is consumed without reaching super; BACK is a user cancel, and other keys get
			// default handling.
			case KeyEvent.KEYCODE_HOME:
				break;
			case KeyEvent.KEYCODE_BACK:
				userManipulateExit();
				break;
			default:
			flag=super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
