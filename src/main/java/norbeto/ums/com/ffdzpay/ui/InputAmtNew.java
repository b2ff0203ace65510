package norbeto.ums.com.ffdzpay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.math.BigDecimal;

import norbeto.ums.com.ffdzpay.R;

/**
 * The amount keypad of the Receive tab: InputNum's keys plus a pay key (id btn_confirm), with
 * amount rules: one point, at most two decimals, no leading zeros. The first field shows what was
 * typed and the second the zeros still missing to two decimals, so "12.5" shows as "12.5" + "0".
 */
public class InputAmtNew extends InputNum {

    private EditText amount00;
    private Button payKey;

    public InputAmtNew(Context context) {
        this(context, null);
    }

    public InputAmtNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        payKey = addKey(this, context.getString(R.string.ok), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        payKey.setId(R.id.btn_confirm);
    }

    public void init(EditText amount, EditText amount00) {
        this.amount00 = amount00;
        init(amount);
    }

    /**
     * Clicking the given view clears the amount.
     */
    public void setCancelView(View cancelView) {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanText();
            }
        });
    }

    public void setOnPayClickListener(View.OnClickListener listener) {
        payKey.setOnClickListener(listener);
    }

    /**
     * The amount in yuan with two decimals, "0.00" when nothing was typed.
     */
    @Override
    public String getAmount() {
        return new BigDecimal(text.isEmpty() ? "0" : text).setScale(2).toPlainString();
    }

    @Override
    protected String append(String current, char key) {
        if (key == '.') {
            return current.isEmpty() && hasPoint ? "0." : super.append(current, key);
        }
        int point = current.indexOf('.');
        if (point >= 0 && current.length() - point > 2) {
            return current;
        }
        // A lone "0" is replaced by the next digit, so "00" or "05" never appear.
        return super.append("0".equals(current) ? "" : current, key);
    }

    @Override
    protected void show() {
        if (editText == null) {
            return;
        }
        editText.setText(text.isEmpty() ? "0" : text);
        int point = text.indexOf('.');
        amount00.setText(!hasPoint ? "" : point < 0 ? ".00" : "00".substring(text.length() - point - 1));
    }
}
