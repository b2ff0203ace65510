/*
 * Merchant detail screen. It shows the merchant name and the operator id from AppConfig on one
 * line, and offers a back button plus a row that opens ModifyPswActivity.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;

public class MerchantDetailActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.title_txt)
    TextView titleText;//标题
    @BindView(R.id.merchant_msg)
    TextView merchantMsg;//操作员信息显示
    @BindView(R.id.modify_psw)
    RelativeLayout modifyPswLy;//修改密码

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        ButterKnife.bind(this);
        initCompent();
    }

    /**
     * 初始控件
     */
    private void initCompent() {
        modifyPswLy.setOnClickListener(this);
        titleText.setText(R.string.activity_merchant_detail_title);
        // The title bar's back button is made visible here, and onClick finishes the activity when
        // it is tapped.
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        // Name and operator id are joined by a single space, so name "Shop" and id "01" give "Shop
        // 01".
        merchantMsg.setText(AppConfig.getAppConfig().getName() + " " + AppConfig.getAppConfig().getStringValue("operId"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_psw://修改密码
                Intent intent = new Intent();
                intent.setClass(MerchantDetailActivity.this, ModifyPswActivity.class);
                startActivity(intent);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
