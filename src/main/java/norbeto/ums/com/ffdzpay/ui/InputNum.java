package norbeto.ums.com.ffdzpay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A keypad of digits, a point and a delete key that types into the EditText given to init.
 * setAttri sets whether the point can be typed and how many digits the entry may hold. A long
 * press on delete clears the entry.
 */
public class InputNum extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private static final String DELETE = "←";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", DELETE};

    /** What has been typed so far. */
    protected String text = "";
    protected boolean hasPoint;
    protected int maxLength = Integer.MAX_VALUE;
    protected EditText editText;
    private Button pointKey;

    public InputNum(Context context) {
        this(context, null);
    }

    public InputNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(0, LayoutParams.MATCH_PARENT, 3));
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int col = 0; col < 3; col++) {
                String label = KEYS[row * 3 + col];
                Button key = addKey(line, label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                key.setTag(label);
                key.setOnClickListener(this);
                if (DELETE.equals(label)) {
                    key.setOnLongClickListener(this);
                } else if (".".equals(label)) {
                    pointKey = key;
                }
            }
        }
        pointKey.setVisibility(INVISIBLE);
    }

    protected Button addKey(LinearLayout parent, String label, LayoutParams params) {
        Button key = new Button(getContext());
        key.setText(label);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        parent.addView(key, params);
        return key;
    }

    public void init(EditText editText) {
        this.editText = editText;
        show();
    }

    /**
     * @param hasPoint  whether a decimal point can be typed
     * @param maxLength how many digits the entry may hold, the point not counted
     */
    public void setAttri(boolean hasPoint, int maxLength) {
        this.hasPoint = hasPoint;
        this.maxLength = maxLength;
        pointKey.setVisibility(hasPoint ? VISIBLE : INVISIBLE);
        show();
    }

    public String getAmount() {
        return text;
    }

    public void cleanText() {
        text = "";
        show();
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (DELETE.equals(key)) {
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
            }
        } else {
            text = append(text, key.charAt(0));
        }
        show();
    }

    @Override
    public boolean onLongClick(View v) {
        cleanText();
        return true;
    }

    /**
     * Returns the entry after typing key, or current unchanged when the key is refused.
     */
    protected String append(String current, char key) {
        if (key == '.') {
            return hasPoint && current.indexOf('.') < 0 ? current + key : current;
        }
        return current.replace(".", "").length() < maxLength ? current + key : current;
    }

    protected void show() {
        if (editText != null) {
            editText.setText(text);
        }
    }
}
