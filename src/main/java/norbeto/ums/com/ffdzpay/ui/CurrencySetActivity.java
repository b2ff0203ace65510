/*
 * Lets the user pick the app's currency from eleven fixed codes, each shown with a localized
 * label. On create, the currency stored in AppConfig is read once and used to mark the matching
 * list item as selected before the items are handed to SelectAdapter. Tapping a row writes that
 * row's name back to AppConfig and closes the screen at once, so the next visit marks the new
 * choice.
 */
package norbeto.ums.com.ffdzpay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.adapter.SelectAdapter;
import norbeto.ums.com.ffdzpay.base.BaseActivity;

public class CurrencySetActivity extends BaseActivity {

    @BindView(R.id.listview_sel)
    ListView listview_sel;
    List<SelectAdapter.Select> selectList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_set);
        // Binding has to follow setContentView; before that, listview_sel cannot be found in the
        // view tree.
        ButterKnife.bind(this);
        // The stored value is the receiver of equals in the loop below, so it must not be null.
        String currency = AppConfig.getAppConfig().getCurrency();
        selectList = new ArrayList<>();
        selectList.add(new SelectAdapter.Select("CNY", getString(R.string.activity_currency_cny), false));
        selectList.add(new SelectAdapter.Select("GBP", getString(R.string.activity_currency_gbp), false));
        selectList.add(new SelectAdapter.Select("HKD", getString(R.string.activity_currency_hkd), false));
        selectList.add(new SelectAdapter.Select("USD", getString(R.string.activity_currency_usd), false));
        selectList.add(new SelectAdapter.Select("JPY", getString(R.string.activity_currency_jpy), false));
        selectList.add(new SelectAdapter.Select("CAD", getString(R.string.activity_currency_cad), false));
        selectList.add(new SelectAdapter.Select("AUD", getString(R.string.activity_currency_aud), false));
        selectList.add(new SelectAdapter.Select("EUR", getString(R.string.activity_currency_eur), false));
        selectList.add(new SelectAdapter.Select("NZD", getString(R.string.activity_currency_nzd), false));
        selectList.add(new SelectAdapter.Select("KRW", getString(R.string.activity_currency_krw), false));
        selectList.add(new SelectAdapter.Select("THB", getString(R.string.activity_currency_thb), false));
        // Only the first match is flagged because the loop breaks there. If the stored value
        // matches no item, every row stays unselected.
        for(SelectAdapter.Select select:selectList) {
            if (currency.equals(select.getName())) {
                select.setSelect(true);
                break;
            }
        }
        SelectAdapter selectAdapter = new SelectAdapter(this, selectList);

        listview_sel.setAdapter(selectAdapter);
        listview_sel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes selectList directly, so the adapter must show the rows in
                // this same order. The saved value is the same getName that the loop above
                // compares, so reopening the screen marks this row.
                AppConfig.getAppConfig().setCurrency(selectList.get(position).getName());
                // There is no confirm step: the tap itself saves the choice and closes the screen.
                finish();
            }
        });
    }
}
