package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import norbeto.ums.com.ffdzpay.bean.WaterRespData;
import norbeto.ums.com.ffdzpay.ui.WaterDetailActivity;
import norbeto.ums.com.ffdzpay.ui.fragment.WaterDataFragment;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The transactions tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class TransactionsTest {
    private MainActivity main;
    private View page;
    private ListView list;

    @Before
    public void open() throws Exception {
        AppRun.startGateway();
        main = AppRun.main();
    }

    private void showTab() throws Exception {
        Trades.tab(main, R.id.btn_withdraw);
        page = Trades.page(main, WaterDataFragment.class);
        list = page.findViewById(R.id.frg_trans_detail_lv_translist);
        Trades.waitRows(list, Math.min(15, Trades.countToday(1)));
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private void waitFirst(final String tradeNo) throws Exception {
        AppRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Trades.rows(list) > 0 && tradeNo.equals(Trades.row(list, 1).getTrade_no());
            }
        });
    }

    @Test
    public void todaysPaidTradeIsListedAndOpensItsDetail() throws Exception {
        WaterRespData paid = Trades.payByScan(Trades.freshCents());
        showTab();
        assertEquals(paid.getTrade_no(), Trades.row(list, 1).getTrade_no());
        list.performItemClick(null, 1, 1);
        Intent intent = AppRun.nextStarted(main);
        WaterDetailActivity detail = Robolectric.buildActivity(WaterDetailActivity.class, intent).setup().get();
        assertEquals(paid.getTrade_no(), AppRun.textOf(detail, R.id.trade_no));
        assertEquals("CNY" + AmountUtil.toDollar(paid.getTotal_fee()), AppRun.textOf(detail, R.id.amount));
        assertEquals(detail.getString(R.string.payment_wechat), AppRun.textOf(detail, R.id.trade_channel));
        assertEquals("已付款", AppRun.textOf(detail, R.id.trans_state));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refund_btn).getVisibility());
    }

    @Test
    public void stateTabsChannelFilterAndSearch() throws Exception {
        String unpaid = Trades.preOrder(Trades.freshCents()).getTrade_no();
        String ali = Trades.order(Trades.freshCents(), 1).getTrade_no();
        String wechat = Trades.order(Trades.freshCents(), 2).getTrade_no();
        showTab();
        click(R.id.need_pay);
        waitFirst(unpaid);
        for (int i = 1; i <= Trades.rows(list); i++) {
            assertEquals(0, Trades.row(list, i).getState());
        }
        click(R.id.select_ali);
        click(R.id.already_pay);
        waitFirst(ali);
        for (int i = 1; i <= Trades.rows(list); i++) {
            assertEquals(1, Trades.row(list, i).getChannel_type());
        }
        click(R.id.select_ali);
        click(R.id.already_pay);
        waitFirst(wechat);
        Trades.noToast();
        click(R.id.request_revoke);
        assertEquals(main.getString(R.string.fragment_water_detail_nowater), AppRun.toast());
        assertEquals(0, Trades.rows(list));

        click(R.id.already_pay);
        waitFirst(wechat);
        ((TextView) page.findViewById(R.id.select_vocher)).setText(ali);
        click(R.id.water_selector);
        waitFirst(ali);
        assertEquals(1, Trades.rows(list));
    }

    @Test
    public void loadingMoreAddsTheNextPageAndStopsAtTheCount() throws Exception {
        while (Trades.countToday(1) < 17) {
            Trades.order(Trades.freshCents(), 2);
        }
        int total = Trades.countToday(1);
        showTab();
        Set<String> seen = new HashSet<>();
        for (int i = 1; i <= 15; i++) {
            seen.add(Trades.row(list, i).getTrade_no());
        }
        String first = Trades.row(list, 1).getTrade_no();
        int shown = 15;
        while (shown < total) {
            loadMore();
            shown = Math.min(total, shown + 15);
            Trades.waitRows(list, shown);
        }
        assertEquals(first, Trades.row(list, 1).getTrade_no());
        assertFalse(seen.contains(Trades.row(list, 16).getTrade_no()));
        loadMore();
        Trades.waitRows(list, total);
        assertEquals(total, Trades.rows(list));
    }

    @Test
    public void pullingTheListDownReloadsItsStateTab() throws Exception {
        showTab();
        click(R.id.need_pay);
        Trades.waitRows(list, Math.min(15, Trades.countToday(0)));
        String unpaid = Trades.preOrder(Trades.freshCents()).getTrade_no();
        layOut();
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 300, 0));
        waitFirst(unpaid);
        assertEquals(0, Trades.row(list, 1).getState());
    }

    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Scrolls to the end of the list and lets it settle, as a user's fling does. */
    private void loadMore() {
        layOut();
        list.scrollListBy(100000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void datesFromTheCalendarAndAnEndBeforeTheStartIsRefused() throws Exception {
        String paid = Trades.order(Trades.freshCents(), 2).getTrade_no();
        showTab();
        WaterDataFragment fragment = Trades.fragment(main, WaterDataFragment.class);
        MaterialCalendarView calendar = page.findViewById(R.id.calendarView);
        Trades.noToast();
        click(R.id.textview_end);
        assertEquals(main.getString(R.string.activity_search_error_first_input_startday), AppRun.toast());

        click(R.id.textview_start);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertNull(calendar.getMinimumDate());
        fragment.onDateSelected(calendar, day(-1), true);
        assertEquals(View.GONE, calendar.getVisibility());
        click(R.id.textview_end);
        Trades.noToast();
        fragment.onDateSelected(calendar, day(-2), true);
        assertEquals(main.getString(R.string.fragment_waterdata_tips), AppRun.toast());
        assertEquals(View.VISIBLE, calendar.getVisibility());
        fragment.onDateSelected(calendar, day(0), true);
        assertEquals(View.GONE, calendar.getVisibility());
        assertEquals(DateUtil.getCurrentDay1(), ((TextView) page.findViewById(R.id.textview_end)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.textview_start)).getText().toString().compareTo(DateUtil.getCurrentDay1()) < 0);
        click(R.id.already_pay);
        waitFirst(paid);
    }

    @Test
    public void theListShownAgainStartsWithTodaysDates() throws Exception {
        String paid = Trades.order(Trades.freshCents(), 2).getTrade_no();
        showTab();
        click(R.id.textview_start);
        Trades.fragment(main, WaterDataFragment.class).onDateSelected(
                page.findViewById(R.id.calendarView), day(1), true);
        Trades.noToast();
        click(R.id.already_pay);
        assertEquals(main.getString(R.string.fragment_water_detail_nowater), AppRun.toast());
        // Swiped two pages away, the tab's view is let go, and made again on the way back.
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        showTab();
        waitFirst(paid);
        assertEquals(DateUtil.getCurrentDay1(), ((TextView) page.findViewById(R.id.textview_start)).getText().toString());
    }

    private static CalendarDay day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return CalendarDay.from(cal);
    }
}
