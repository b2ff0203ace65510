/*
 * GridView for the payment options that adds an estimate of its vertical scroll offset, built from
 * the first visible child's top and height.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 支付方式
 */

public class PaywayGridView extends GridView {

    public PaywayGridView(Context context) {
        super(context);
    }

    public PaywayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaywayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取GridView滚动的Y
     */
    public int getScrolledY() {
        View fv = this.getChildAt(0);
        if (fv == null) {
            return 0;
        }
        int fvTop = fv.getTop();
        int position = getFirstVisiblePosition();
        int fvHeight = fv.getHeight();
        // Assumes all rows share the first child's height: with 3 columns, first position 7, row
        // height 120 and top -40, line is 2 and the result is 40 + 240 = 280.
        int line = position / getNumColumns();
        int currentScrollY = -fvTop + line * fvHeight; // 计算当前滑动开的Y
        return currentScrollY;
    }
}
