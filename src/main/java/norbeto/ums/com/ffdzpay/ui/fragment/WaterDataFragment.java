/*
 * Shows a paged list of payment transaction records from a server, filtered by status, payment
 * channel, date range and an optional trade number. Click handlers and calendar picks only update
 * the shared filter fields: selectorMap, the channel flags, startDate and endDate.
 * makeSelectOption then resets paging and calls sendData, which builds a WaterReq from those
 * fields, posts it through WaterDataLoader and adds the returned rows to the adapter. A pull-up
 * keeps calling sendData for further pages until the server's total count is reached, with page
 * and count as the shared cursors. Tapping a row opens a detail screen with that row serialized to
 * JSON.
 */
package norbeto.ums.com.ffdzpay.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.adapter.WaterDataAdapter;
import norbeto.ums.com.ffdzpay.base.BaseFragment;
import norbeto.ums.com.ffdzpay.bean.WaterReq;
import norbeto.ums.com.ffdzpay.bean.WaterRespData;
import norbeto.ums.com.ffdzpay.bean.WaterTotalResp;
import norbeto.ums.com.ffdzpay.business.WaterDataLoader;
import norbeto.ums.com.ffdzpay.ui.RefreshListView;
import norbeto.ums.com.ffdzpay.ui.WaterDetailActivity;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.SignUtil;
import norbeto.ums.com.ffdzpay.util.TLog;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class WaterDataFragment extends BaseFragment implements View.OnClickListener, OnDateSelectedListener, AdapterView.OnItemClickListener {


    /**
     * Filter values keyed by "state" (a status code as text, set to "1" by initData and parsed
     * with Integer.parseInt before each request) and "select_type" (a channel code, or null when
     * no channel is chosen).
     */
    protected Map<String, String> selectorMap;
    protected ImageView selector_option;
    protected EditText vocherEdit;
    private MaterialCalendarView calendarView;
    /**
     * True when the next calendar pick fills the end date, false when it fills the start date; set
     * by the date label clicks and read in onDateSelected.
     */
    private boolean isEndInPut = false;
    /**
     * Both stay null until picked; while both are null every request covers only the current day.
     */
    private Date startDate;
    private Date endDate;
    private TextView tvDateStart;
    private TextView tvDateEnd;
    private TextView wechatTxt;
    private TextView aliTxt;
    private TextView hbTxt;
    private TextView alreadyPayTxt;
    private TextView needPayTxt;
    private TextView reqestRevokeTxt;
    private TextView alreadyRevokeTxt;
    private WaterReq waterReq;
    private RefreshListView refreshListView;
    private WaterDataLoader waterDataLoader;
    /**
     * Backing list handed to the adapter; it is cleared before each fresh query and indexed by
     * onItemClick.
     */
    private List<WaterRespData> waterRespDatas = new ArrayList<WaterRespData>();
    private WaterDataAdapter waterDataAdapter;
    /**
     * At most one of these three flags is true at a time: each channel click sets its own flag and
     * clears the other two.
     */
    private Boolean select_WX = false;
    private Boolean select_Ali = false;
    private Boolean select_HB = false;
    /**
     * Total number of rows the server reports for the current filter, refreshed on each successful
     * response and compared against page when loading more.
     */
    private int count = 0;
    /**
     * Number of the next page to request; sendData posts it and then advances it.
     */
    private int page = 1;
    /**
     * Becomes true at the first onResume, which comes after onCreateView has built the views and
     * adapter that the reload in setUserVisibleHint needs.
     */
    private boolean isCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_water_data, container, false);
        initView(view);
        TLog.d("devtag", getClass().getSimpleName(), "onCreateView()  enter.");
        return view;
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    private void initData() {
        // The Huabei channel button is made visible only when the app config supports it;
        // otherwise its layout visibility is left as it is.
        if(AppConfig.getAppConfig().getSupportHuabei()){
            hbTxt.setVisibility(View.VISIBLE);
        }
        // Clearing the map drops any chosen channel, and state "1" then restores the default
        // status, so later parseInt calls always find a value.
        selectorMap.clear();
        waterRespDatas.clear();
        waterDataAdapter.notifyDataSetChanged();
        selectorMap.put("state", "1");
        tvDateStart.setText(DateUtil.getCurrentDay1());
        tvDateEnd.setText(DateUtil.getCurrentDay1());
        // With count back at 0, a pull-up stops at once until a new query returns a total.
        count = 0;
        page = 1;
        select_WX = false;
        select_Ali = false;
        select_HB = false;
        startDate = null;
        endDate = null;
    }

    private void initView(View view) {
        calendarView = view.findViewById(R.id.calendarView);
        calendarView.setOnDateChangedListener(this);
        tvDateStart = view.findViewById(R.id.textview_start);
        tvDateEnd = view.findViewById(R.id.textview_end);
        wechatTxt = view.findViewById(R.id.select_wechat);
        aliTxt = view.findViewById(R.id.select_ali);
        hbTxt = view.findViewById(R.id.select_huabei);
        selector_option = view.findViewById(R.id.water_selector);
        vocherEdit = view.findViewById(R.id.select_vocher);
        alreadyPayTxt = view.findViewById(R.id.already_pay);
        needPayTxt = view.findViewById(R.id.need_pay);
        reqestRevokeTxt = view.findViewById(R.id.request_revoke);
        alreadyRevokeTxt = view.findViewById(R.id.already_revoke);
        hbTxt.setOnClickListener(WaterDataFragment.this);
        wechatTxt.setOnClickListener(this);
        aliTxt.setOnClickListener(this);
        selector_option.setOnClickListener(this);
        tvDateStart.setOnClickListener(this);
        tvDateEnd.setOnClickListener(this);
        vocherEdit.setOnClickListener(this);
        alreadyPayTxt.setOnClickListener(this);
        needPayTxt.setOnClickListener(this);
        reqestRevokeTxt.setOnClickListener(this);
        alreadyRevokeTxt.setOnClickListener(this);
        // The map, loader and adapter are created before initData runs at the end of this method,
        // because initData clears and fills them.
        selectorMap = new HashMap<String, String>();
        waterDataLoader = new WaterDataLoader();
        refreshListView = view.findViewById(R.id.frg_trans_detail_lv_translist);
        waterDataAdapter = new WaterDataAdapter(getContext(), waterRespDatas);
        refreshListView.setAdapter(waterDataAdapter);
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                // A pull-down reloads page 1 with the current state, channel and dates, but
                // without a trade number.
                makeSelectOption(null);
            }

            @Override
            public void onLoadingMore() {
                Log.e("devtag", "loading more");
                // Pages hold 15 rows and page already points at the next page to fetch, so with
                // count=40 the requests for pages 1, 2 and 3 go out; once page is 4, (4-1)*15=45 >
                // 40 and loading stops; with count=30 it stops once page is 3. A count of 0 (nothing
                // loaded yet, or an empty result) also stops it.
                if (count == 0 || ((page - 1) * 15 >= count)) {
                    Log.e("devtag", "数据刷新" + count);
                    refreshListView.hideFooterView();
                } else {
                    // Further pages reuse the stored state and send no trade number.
                    sendData(Integer.parseInt(selectorMap.get("state")), null);
                }
            }
        });
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TLog.d("devtag", getClass().getSimpleName(), "setUserVisibleHint()  enter." + isVisibleToUser);
        // Reloads only once the fragment has been resumed; an earlier call may arrive before
        // onCreateView has created the adapter that makeSelectOption uses.
        if (isVisibleToUser && isCreated) {
            makeSelectOption(null);
        } else if (!isVisibleToUser && isCreated) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_start:
                tvDateStart.requestFocus();
                // The next calendar pick is treated as the start date.
                isEndInPut = false;
                calendarView.setVisibility(View.VISIBLE);
                calendarView.state().edit()
                        .setMinimumDate(Calendar.getInstance());
                break;
            case R.id.textview_end:
                // An end date cannot be chosen before a start date exists; the toast asks for the
                // start date first and the calendar stays hidden.
                if (startDate == null) {
                    ToastUtil.toast(R.string.activity_search_error_first_input_startday);
                    break;
                } else {
                    isEndInPut = true;
                    calendarView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.water_selector:
                // Searches by the typed trade number, reloading page 1 with it and then emptying
                // the field; an empty field does nothing.
                if (!TextUtils.isEmpty(vocherEdit.getText().toString())) {
                    makeSelectOption(vocherEdit.getText().toString());
                    vocherEdit.setText("");
                }
                break;
            case R.id.select_ali://渠道选择 1支付宝 2微信 3花呗
                // Clicking an unselected channel selects it alone and highlights it; clicking the
                // selected channel again clears every channel. The new channel filter is not sent
                // until the next reload.
                if (!select_Ali) {
                    selectorMap.put("select_type", "1");
                    wechatTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    aliTxt.setTextColor(Color.parseColor("#09b9e6"));
                    hbTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    select_Ali = true;
                    select_WX = false;
                    select_HB = false;
                } else {
                    wechatTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    aliTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    hbTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    // select_type is stored as null rather than removed; sendData skips a null
                    // value.
                    selectorMap.put("select_type", null);
                    select_Ali = false;
                    select_WX = false;
                    select_HB = false;
                }
                break;

            case R.id.select_wechat://渠道选择 1支付宝 2微信 3花呗
                // Same toggle as the case above, with channel code 2.
                if (!select_WX) {
                    selectorMap.put("select_type", "2");
                    wechatTxt.setTextColor(Color.parseColor("#09b9e6"));
                    aliTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    hbTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    select_WX = true;
                    select_Ali = false;
                    select_HB = false;
                } else {
                    wechatTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    aliTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    hbTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    selectorMap.put("select_type", null);
                    select_WX = false;
                    select_Ali = false;
                    select_HB = false;
                }
                break;

            case R.id.select_huabei:// 渠道选择 1支付宝 2微信 3花呗
                // Same toggle again, with channel code 3.
                if (!select_HB) {
                    selectorMap.put("select_type", "3");
                    wechatTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    aliTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    hbTxt.setTextColor(Color.parseColor("#09b9e6"));
                    select_HB = true;
                    select_WX = false;
                    select_Ali = false;
                } else {
                    wechatTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    aliTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    hbTxt.setTextColor(Color.parseColor("#e4e3e3"));
                    selectorMap.put("select_type", null);
                    select_HB = false;
                    select_WX = false;
                    select_Ali = false;
                }
                break;
            case R.id.already_pay:
                // Each status button sets its state code, gives itself the corner4 background and
                // the other three buttons the corner3 one, then reloads from page 1.
                page = 1;//切换状态时重置页码
                waterRespDatas.clear();
                waterDataAdapter.notifyDataSetChanged();
                alreadyPayTxt.setBackgroundResource(R.drawable.button_blue_small_corner4);
                needPayTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                reqestRevokeTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                alreadyRevokeTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                selectorMap.put("state", "1");
                makeSelectOption(null);
                break;
            case R.id.need_pay:
                page = 1;//切换状态时重置页码
                waterRespDatas.clear();
                waterDataAdapter.notifyDataSetChanged();
                alreadyPayTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                needPayTxt.setBackgroundResource(R.drawable.button_blue_small_corner4);
                reqestRevokeTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                alreadyRevokeTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                selectorMap.put("state", "0");
                makeSelectOption(null);
                break;
            case R.id.request_revoke:
                page = 1;
                waterRespDatas.clear();
                waterDataAdapter.notifyDataSetChanged();
                alreadyPayTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                needPayTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                reqestRevokeTxt.setBackgroundResource(R.drawable.button_blue_small_corner4);
                alreadyRevokeTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                selectorMap.put("state", "3");
                makeSelectOption(null);
                break;
            case R.id.already_revoke:
                page = 1;
                waterRespDatas.clear();
                waterDataAdapter.notifyDataSetChanged();
                alreadyPayTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                needPayTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                reqestRevokeTxt.setBackgroundResource(R.drawable.button_blue_small_corner3);
                alreadyRevokeTxt.setBackgroundResource(R.drawable.button_blue_small_corner4);
                selectorMap.put("state", "5");
                makeSelectOption(null);
            default:
                break;
        }
    }

    // 选择流水
    private void makeSelectOption(String txt) {
        // Every new query starts from page 1 with an empty list, so rows from the previous filter
        // never mix with the new ones.
        page = 1;
        waterRespDatas.clear();
        waterDataAdapter.notifyDataSetChanged();
        // An empty or null txt becomes null, so sendData adds no trade number.
        sendData(Integer.parseInt(selectorMap.get("state")), TextUtils.isEmpty(txt) ? null : txt);
    }

    // 发送数据
    private void sendData(int state, String trade_no) {
        waterReq = new WaterReq();
        waterReq.setState(state);//状态 0:待支付 1:已支付 3:已请求撤销 5:已撤销
        waterReq.setBusi_id(AppConfig.getAppConfig().getCode());
        // Posts the current page number and then advances page, so after either a successful or a
        // failed request it already points at the next page.
        waterReq.setPageNum(page++);
        waterReq.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
        // The page size of 15 must match the 15 used in the stop test in onLoadingMore.
        waterReq.setPageSize(15);
        waterReq.setTime_zone(DateUtil.getLocalTimeZone());
        // A channel code is sent only when one channel flag is on and select_type holds a value.
        if (select_Ali || select_WX || select_HB) {
            // 渠道选择 1支付宝 2微信 3花呗
            if(selectorMap.get("select_type")!=null){
                waterReq.setChannel_type(Integer.parseInt(selectorMap.get("select_type")));
            }
        }
        //刚刚打开是选择的当天的时间
        if (startDate == null && endDate == null) {
            // Without picked dates the request covers today from 000000 to 235959 whatever the
            // state, and both labels are reset to today's date.
            if (state==0) { // 待支付
                waterReq.setBeginDate(DateUtil.getCurrentDay() + "000000");
                waterReq.setEndDate(DateUtil.getCurrentDay() + "235959");
            } else {
                waterReq.setBeginDate(DateUtil.getCurrentDay() + "000000");
                waterReq.setEndDate(DateUtil.getCurrentDay() + "235959");
            }
            tvDateStart.setText(DateUtil.getCurrentDay1());
            tvDateEnd.setText(DateUtil.getCurrentDay1());
        } else {
            // Begin and end are sent as a yyyyMMdd day followed by a six-digit time, so each range
            // spans whole days, from 000000 on the first day to 235959 on the last.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // A start date without an end date runs from the start day to the end of today.
            if (endDate == null) {
                waterReq.setBeginDate(format.format(startDate) + "000000");
                waterReq.setEndDate(DateUtil.getCurrentDay() + "235959");
            } else {
                waterReq.setBeginDate(format.format(startDate) + "000000");
                waterReq.setEndDate(format.format(endDate) + "235959");
            }
        }
        // A trade number narrows the query on top of the state, channel and date filters.
        if (trade_no != null) {
            waterReq.setTrade_no(trade_no);
        }
        Gson gson = new Gson();
        String requestJson = gson.toJson(waterReq);
        System.out.println(requestJson);
        waterDataLoader.sendReq(waterReq, SignUtil.getWaterDataUrl(requestJson)).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {
                // Every whitespace character is stripped from the body before parsing, including
                // any inside string values.
                String jsonStr = responseBody.string().replaceAll("\\s", "");
                System.out.println("yyyyyyyyyyyyyyy" + jsonStr);
                Gson gson = new Gson();
                WaterTotalResp data = gson.fromJson(jsonStr, WaterTotalResp.class);
                // Rows are taken only when return_msg is "OK" and return_code is "SUCCESS"; any
                // other result shows return_msg and leaves the list and count unchanged.
                if (data.getResult().getReturn_msg().equals("OK") && data.getResult().getReturn_code().equals("SUCCESS")) {
                    // count holds the server's total for the whole filter, not the number of rows
                    // on this page, and drives the stop test in onLoadingMore.
                    count = data.getData().getCount();
                    // A null list empties the displayed rows and shows the no-records toast; a
                    // non-null list is added after the rows that earlier pages loaded.
                    if (data.getData().getList() == null) {
                        waterRespDatas.clear();
                        waterDataAdapter.setWaterDataList(waterRespDatas);
                        waterDataAdapter.notifyDataSetChanged();
                        ToastUtil.toast(getString(R.string.fragment_water_detail_nowater));
                    } else {
                        waterDataAdapter.addData(data.getData().getList());
                        System.out.println(waterRespDatas.size());
                    }
                } else {
                    ToastUtil.toast(data.getResult().getReturn_msg());
                }
                // The footer is hidden after both success and failure, which ends the loading-more
                // indicator.
                refreshListView.hideFooterView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // On a failed request count stays as it was, while page has already advanced.
                ToastUtil.toast(throwable.getMessage());
                refreshListView.hideFooterView();
            }
        });
    }

    @Override
    public void onDateSelected(@android.support.annotation.NonNull MaterialCalendarView widget, @android.support.annotation.NonNull CalendarDay date, boolean selected) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // For an end pick, a day earlier than startDate is rejected: the selection is cleared, a
        // tip is shown and the calendar stays open.
        if (isEndInPut) {
            if (date.getDate().getTime() < startDate.getTime()) {
                widget.clearSelection();
                ToastUtil.toast(getString(R.string.fragment_waterdata_tips));
            } else {
                tvDateEnd.setText(format.format(date.getDate()));
                endDate = date.getDate();
                widget.setVisibility(View.GONE);
            }
        } else {
            // A start pick is accepted without checks and hides the calendar; an end date that was
            // already chosen is kept.
            startDate = date.getDate();
            tvDateStart.setText(format.format(date.getDate()));
            widget.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one before indexing waterRespDatas, so position 1
        // opens the first loaded row.
        if (waterRespDatas.get(position - 1) != null) {
            Intent inent = new Intent();
            Gson gson = new Gson();
            String waterData = gson.toJson(waterRespDatas.get(position - 1));
            inent.putExtra("waterData", waterData);
            // The detail screen receives the current state code as text along with the row's JSON.
            inent.putExtra("chose_type", selectorMap.get("state"));
            inent.setClass(getContext(), WaterDetailActivity.class);
            startActivity(inent);
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume, marking that the views exist so later visibility changes may
        // reload.
        isCreated = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        // Filters, dates, paging and the list live in fields that outlive the view, so they are
        // reset here while the old views still exist; initView applies the defaults again when a
        // new view is built.
        initData();
        super.onDestroyView();
    }
}
