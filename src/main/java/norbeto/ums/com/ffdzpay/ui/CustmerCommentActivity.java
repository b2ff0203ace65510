/*
 * Edits one free-text comment stored in AppConfig under the key "comment". The editor is prefilled
 * from that key when the screen opens. Save shows a toast, writes the text back and closes, while
 * the back arrow closes without writing anything.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class CustmerCommentActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.editText)
    EditText commentText;

    @BindView(R.id.saveButton)
    Button saveBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();

    }

    private void initView() {
        // The bound fields stay null until this runs, so it has to come before any listener or
        // text setup below.
        ButterKnife.bind(this);
        saveBtn.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        titleTxt.setText(R.string.activity_custmer_comment_title);
        // With nothing saved yet, the empty-string default leaves the editor blank.
        commentText.setText(AppConfig.getAppConfig().getStringValue("comment", ""));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveButton:

                // The toast goes out before the write, and the text is stored whatever it holds.
                // An emptied field is saved as an empty comment.
                ToastUtil.toast(getString(R.string.activity_custmer_comment_save_success));
                AppConfig.getAppConfig().setStringValue("comment", commentText.getText().toString());
                finish();
                break;
            case R.id.back_btn:
                // Leaving this way discards unsaved edits, because nothing is written.
                finish();
                break;
        }
    }
}
