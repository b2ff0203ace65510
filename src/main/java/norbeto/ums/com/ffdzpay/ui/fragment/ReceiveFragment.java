/*
 * An amount entry screen that shows the configured merchant name above a keypad widget. The widget
 * drives two read-only text fields. When pay is pressed, the entered amount is checked against
 * zero and an upper limit. A valid amount is then sent, with a fixed comment, to PayMenuActivity.
 * The entry is cleared whenever the fragment starts or stops being visible, so each visit begins
 * with an empty amount. A separate detail button opens CustmerCommentActivity.
 */
package norbeto.ums.com.ffdzpay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.base.BaseFragment;
import norbeto.ums.com.ffdzpay.ui.CustmerCommentActivity;
import norbeto.ums.com.ffdzpay.ui.InputAmtNew;
import norbeto.ums.com.ffdzpay.ui.PayMenuActivity;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.TLog;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class ReceiveFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ReceiveFragment.class.getSimpleName();
    //输入框
    private EditText etAmount;
    //输入框
    private EditText etAmount00;
    //商户名称
    private TextView merchantName;
    //输入结果
    private String amount;
    //金额输入
    private InputAmtNew inputAmt;
    private LinearLayout btn_cancle;
    private View btn_ok;
    private TextView tv_tip;

    @Override
    public BaseActivity getBaseActivity() {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        return (BaseActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.input_amount_new, container, false);
        initComponent(view);
        return view;
    }

    /**
     * 初始化布局
     */
    private void initComponent(View view) {
        view.findViewById(R.id.btn_detail).setOnClickListener(this);
        // The onClick below has no branch for this id, so this listener does nothing here.
        view.findViewById(R.id.layout_cancel).setOnClickListener(this);

        merchantName = view.findViewById(R.id.merchant_name);
        merchantName.setText(AppConfig.getAppConfig().getName());
        tv_tip = view.findViewById(R.id.tv_comment);

        inputAmt = view.findViewById(R.id.input_amt);
        inputAmt.setCancelView(view.findViewById(R.id.layout_cancel));
        etAmount = view.findViewById(R.id.textView_amount);
        // The fields cannot take focus, so no soft keyboard appears and only the keypad widget
        // changes their text.
        etAmount.setCursorVisible(false); // 设置输入框中的光标不可见
        etAmount.setFocusable(false); // 无焦点
        etAmount.setFocusableInTouchMode(false); // 触摸时也得不到焦点
        etAmount00 = view.findViewById(R.id.textView_amount00);
        etAmount00.setCursorVisible(false); // 设置输入框中的光标不可见
        etAmount00.setFocusable(false); // 无焦点
        etAmount00.setFocusableInTouchMode(false); // 触摸时也得不到焦点
        inputAmt.init(etAmount, etAmount00);
        inputAmt.setAttri(true, 9);

        btn_ok = inputAmt.findViewById(R.id.btn_confirm);

        inputAmt.setOnPayClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                amount = inputAmt.getAmount();
                // parseDouble throws on text that is not a number, so this relies on the widget
                // returning a numeric string.
                double amt = Double.parseDouble(amount);
                // A zero amount, such as "0.00", clears the entry and shows a toast instead of
                // going on to payment.
                if (amt == 0) {
                    inputAmt.cleanText();
                    ToastUtil.toast(getString(R.string.fragment_receive_amt_notnull), Toast.LENGTH_SHORT);
                } else {
                    TLog.i(TAG, "initComponent.inputAmt.onClick", "amount=[" + amount + "]");
                    // The limit is inclusive: 9999999.99 passes, while 10000000 is rejected and
                    // the entered text is kept.
                    if (amt > 9999999.99) {
                        ToastUtil.toast(R.string.fragment_receive_error_toast_amount_is_overlimited, Toast.LENGTH_SHORT);
                    } else {
                        Intent intent = new Intent();
                        //提交输入金额与商户信息，输入金额转换为最小单位分
                        intent.putExtra("amount", AmountUtil.toCent(amount));
                        // The comment extra is always this fixed literal, whatever was typed.
                        intent.putExtra("comment", "测试商户");
                        intent.setClass(getBaseActivity(), PayMenuActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // inputAmt is null until onCreateView runs, because this hint can arrive before the view
        // exists. Clearing only when the fragment becomes hidden drops a half-typed amount when
        // the user moves away.
        if (!isVisibleToUser && inputAmt != null) {
            inputAmt.cleanText();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing on every start also empties the amount when the user comes back from
        // PayMenuActivity.
        if (inputAmt != null) {
            inputAmt.cleanText();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the detail button is handled, and any other click does nothing.
            case R.id.btn_detail:
                Intent intent = new Intent();
                intent.setClass(getContext(), CustmerCommentActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, so no result from a started activity is used here.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
