package norbeto.ums.com.ffdzpay.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager. Its pages change by swiping as well as from the tabs.
 */
public class UmsViewPager extends ViewPager {

    public UmsViewPager(Context context) {
        super(context);
    }

    public UmsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
