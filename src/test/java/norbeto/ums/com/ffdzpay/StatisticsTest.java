/*
 * Checks the statistics tab against the gateway's own count of today's paid trades, and checks the
 * settlement slip that the LANDI printer records. Setup opens the account tab, takes the
 * StatisticsFragment's view and waits until its count line matches Trades.countToday(1). The tests
 * then tap range buttons on that page, make trades through Trades, and compare texts, list rows
 * and Printer.getPrintedLines() after a settle tap.
 */
package norbeto.ums.com.ffdzpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landicorp.android.eptapi.device.Printer;

import java.util.List;
import java.util.concurrent.Callable;

import norbeto.ums.com.ffdzpay.bean.SumData;
import norbeto.ums.com.ffdzpay.ui.fragment.StatisticsFragment;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The statistics tab and the settlement slip printed on the terminal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class StatisticsTest {
    private MainActivity main;
    private View page;

    @Before
    public void open() throws Exception {
        AppRun.startGateway();
        // Set before the main screen is built, so settle prints through the LANDI printer whose
        // lines the tests read.
        ShadowBuild.setManufacturer("LANDI");
        main = AppRun.main();
        Trades.tab(main, R.id.btn_account);
        page = Trades.page(main, StatisticsFragment.class);
        waitCount(Trades.countToday(1));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void waitCount(int count) throws Exception {
        // The count is formatted into the same string resource the page uses, so the wait compares
        // the whole shown line.
        final String shown = main.getString(R.string.fragment_statistics_count, "" + count);
        AppRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(R.id.total_cnt).equals(shown);
            }
        });
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    @Test
    public void todaysRowsAndTotalsAndTheSettlementSlip() throws Exception {
        // The shown total is in dollars and is turned into cents. "12.34" gives 1234; rounding
        // stops a value like 1233.9999 from losing a cent.
        long before = Math.round(Double.parseDouble(text(R.id.total_amts)) * 100);
        int cents = Trades.freshCents();
        Trades.payByScan(cents);
        click(R.id.todays_data);
        // Counted again after the payment, so the expected count includes the new trade.
        int count = Trades.countToday(1);
        waitCount(count);
        assertEquals(AmountUtil.toDollar((int) (before + cents)), text(R.id.total_amts));
        ListView rows = page.findViewById(R.id.frg_trans_detail_lv_translist);
        SumData wechat = null;
        // Position 0 is the header row, so the data rows are positions 1 to rows(). Each row must
        // carry today's date, and the last row with channel type 2 is kept for the slip check.
        for (int i = 1; i <= Trades.rows(rows); i++) {
            SumData row = (SumData) rows.getItemAtPosition(i);
            assertEquals(DateUtil.getCurrentDay1(), row.getDate());
            wechat = row.getChannel_type() == 2 ? row : wechat;
        }

        AppConfig.getAppConfig().setName(PayTest.LONG_NAME);
        click(R.id.settle);
        List<String> slip = Printer.getPrintedLines();
        // The long merchant name does not fit on one slip line. Its rest is the next printed line.
        assertEquals("店中心广场分店", slip.get(slip.indexOf("商户名称：Sample Mart 示例便利") + 1));
        // The channel line is the label, four spaces, the trade count, eight spaces, then the
        // amount in dollars.
        assertTrue(slip.contains(main.getString(R.string.printer_settle_wechat) + "    " + wechat.getNum()
                + "        " + AmountUtil.toDollar(wechat.getAmount())));
        assertTrue(slip.contains(main.getString(R.string.printer_count_sum) + count));
        assertTrue(slip.contains(main.getString(R.string.printer_sum_count) + text(R.id.total_amts)));
    }

    @Test
    public void otherRangesAndNoRecords() throws Exception {
        String today = text(R.id.total_amts);
        // Forgets earlier toasts, so AppRun.toast() waits for the one this click shows.
        Trades.noToast();
        click(R.id.yesterday_data);
        assertEquals(main.getString(R.string.fragment_statistice_nowater), AppRun.toast());
        assertEquals(main.getString(R.string.fragment_statistics_count, "0"), text(R.id.total_cnt));
        // With no records, the settle button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.settle).getVisibility());
        click(R.id.week_data);
        waitCount(Trades.countToday(1));
        // The week range includes today, so it shows the same total as today.
        assertEquals(today, text(R.id.total_amts));
        Trades.noToast();
        click(R.id.last_month_data);
        assertEquals(main.getString(R.string.fragment_statistice_nowater), AppRun.toast());
        // Swiping away and back asks for the highlighted range again, not today's.
        Trades.order(Trades.freshCents(), 2);
        Trades.tab(main, R.id.btn_withdraw);
        Trades.noToast();
        Trades.tab(main, R.id.btn_account);
        assertEquals(main.getString(R.string.fragment_statistice_nowater), AppRun.toast());
        assertEquals(main.getString(R.string.fragment_statistics_count, "0"), text(R.id.total_cnt));
    }

    @Test
    public void outOfPaperAsksToLoadPaperAndThenPrints() throws Exception {
        Printer.setPaperOut(true);
        try {
            click(R.id.settle);
            Dialog ask = Trades.dialog(R.id.tvContent);
            assertEquals(main.getString(R.string.no_paper), Trades.dialogText(ask, R.id.tvContent));
            ask.findViewById(R.id.btnConfirm).performClick();
            Dialog again = Trades.dialog(R.id.tvContent);
            // Confirming while the paper is still out shows a new dialog instead of printing.
            assertTrue(again != ask);
            Printer.setPaperOut(false);
            again.findViewById(R.id.btnConfirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Printer.getPrintedLines().contains(main.getString(R.string.printer_settle_title)));
        } finally {
            // Reset in finally, so later tests print even if an assertion above fails.
            Printer.setPaperOut(false);
        }
    }
}
