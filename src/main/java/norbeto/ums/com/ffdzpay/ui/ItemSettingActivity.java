/*
 * Shows three choices for the print count and saves the one the user taps. onCreate reads the
 * stored count from AppConfig and shows the check mark beside the current choice. onClick stores
 * 1, 2 or 3 and closes the screen.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.util.CanClickUtils;

public class ItemSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only the ImageView marks are changed after lookup; the TextViews are only looked up.
     */
    private TextView tv1;
    private ImageView imY;
    private TextView tv2;
    private ImageView imN;
    private TextView tv3;
    private ImageView imT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printsettting);
        tv1 = findViewById(R.id.tv_1);
        imY = findViewById(R.id.im_Y);
        tv2 = findViewById(R.id.tv_2);
        imN = findViewById(R.id.im_N);
        tv3 = findViewById(R.id.tv_3);
        imT = findViewById(R.id.im_T);
        findViewById(R.id.layout_Y).setOnClickListener(this);
        findViewById(R.id.layout_N).setOnClickListener(this);
        findViewById(R.id.layout_T).setOnClickListener(this);

        // Only 1, 2 and 3 are handled. For any other stored count, the marks keep whatever
        // visibility the layout gives them.
        int cnt=AppConfig.getAppConfig().getPrintCnt();
        if(cnt==1){
            imY.setVisibility(View.VISIBLE);
            imN.setVisibility(View.GONE);
            imT.setVisibility(View.GONE);
        }else if(cnt==2){
            imY.setVisibility(View.GONE);
            imN.setVisibility(View.VISIBLE);
            imT.setVisibility(View.GONE);
        }else if(cnt==3){
            imY.setVisibility(View.GONE);
            imN.setVisibility(View.GONE);
            imT.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are handled only when CanClickUtils allows it, so a rejected tap neither saves
        // nor closes.
        if(CanClickUtils.isCanClick()){
        switch (v.getId()) {
            // Each branch switches the marks, persists its count and finishes. For example,
            // tapping layout_N stores 2, so the next onCreate shows only imN.
            case R.id.layout_Y:
                imY.setVisibility(View.VISIBLE);
                imN.setVisibility(View.GONE);
                imT.setVisibility(View.GONE);
                AppConfig.getAppConfig().setPrintCnt(1);
                finish();
                break;
            case R.id.layout_N:
                imY.setVisibility(View.GONE);
                imN.setVisibility(View.VISIBLE);
                imT.setVisibility(View.GONE);
                AppConfig.getAppConfig().setPrintCnt(2);
                finish();
                break;
            case R.id.layout_T:
                imY.setVisibility(View.GONE);
                imN.setVisibility(View.GONE);
                imT.setVisibility(View.VISIBLE);
                AppConfig.getAppConfig().setPrintCnt(3);
                finish();
                break;
        }
    }
    }

}
