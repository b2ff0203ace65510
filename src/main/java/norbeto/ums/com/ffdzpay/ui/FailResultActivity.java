/*
 * Shows why a payment failed, taking the message from the intent extra "fail_msg" and passing it
 * through ChineseExplain before display. Three controls can close the screen: the close button,
 * the back arrow in the title bar and the detail text shown as a done label. Each one only
 * finishes the activity, with no result sent back.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.util.ChineseExplain;

public class FailResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_result)
    TextView failDetail;
    @BindView(R.id.btn_close)
    Button backBtn;
    @BindView(R.id.title_txt)
    TextView titletxt;
    @BindView(R.id.back_btn)
    ImageView returnBtn;
    @BindView(R.id.detail_txt)
    TextView doneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_fail);
        ButterKnife.bind(this);
        initCompent();
    }

    private void initCompent() {
        Intent data = getIntent();
        // The raw message comes only from the launching intent. This screen maps it through
        // getChineseString and shows the returned text as is.
        failDetail.setText(ChineseExplain.getChineseString(data.getStringExtra("fail_msg")));
        titletxt.setText(R.string.activity_fail_result_title);
        backBtn.setOnClickListener(this);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(this);
        doneText.setText(R.string.activity_fail_result_ok);
        // The detail text is made visible and clickable here so that it acts as a done button.
        doneText.setVisibility(View.VISIBLE);
        doneText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All three ids fall through to the single finish call, and clicks from any other view are
        // ignored.
        switch (view.getId()) {
            case R.id.btn_close:
            case R.id.back_btn:
            case R.id.detail_txt:
                finish();
                break;
        }
    }
}
