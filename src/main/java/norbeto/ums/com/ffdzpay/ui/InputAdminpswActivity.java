/*
 * Asks for the admin password before manual order-number entry, reusing the number-input layout.
 * The EditText is made non-focusable and handed to the InputNum keypad view through init, and its
 * input type is set to masked text. On confirm, the keypad's value is compared with AppConfig's
 * admin password. Only a match opens InputNumberActivity and closes this screen; a mismatch shows
 * a toast and leaves the screen open for another try.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class InputAdminpswActivity extends BaseActivity {
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.input_amt)
    InputNum inputAmt;
    @BindView(R.id.input_view)
    EditText editText;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_num);
        ButterKnife.bind(this);
        initCompent();
    }

    private void initCompent() {
        // With focus and cursor turned off, the field can't be edited directly, and inputAmt
        // receives it through init.
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        inputAmt.init(editText);
        initBusiness();
          // Each tap rereads the current value, so the user can keep retrying after a wrong entry.
          btnEnsure.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  String number = inputAmt.getAmount();
                  if(checkAdminPwd(number)){
                      Intent intent = new Intent();
                      intent.setClass(InputAdminpswActivity.this, InputNumberActivity.class);
                      startActivity(intent);
                      finish();
                  }
              }
          });

    }

    private void initBusiness() {
        txtHint.setText(R.string.activity_input_admin_psw_enter);
        inputAmt.setAttri(false,6);
        // The password variation masks the characters shown in the field.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    /**
     * Compares the stored password against the entry with equals, case-sensitive and exact.
     * Returns true on a match; otherwise it shows the retry toast and returns false.
     */
    private boolean checkAdminPwd(String number){
        String adminPsw =AppConfig.getAppConfig().getAdminPsw();
        if(adminPsw.equals(number)){
            return true;
        }else {
            ToastUtil.toast(getString(R.string.activity_input_admin_psw_enter_right));
            return false;
        }
    }
}
