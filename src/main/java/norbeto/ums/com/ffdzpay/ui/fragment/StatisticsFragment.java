/*
 * Shows transaction counts and amounts for a chosen date range, and on the today range lets the
 * operator print the list. On creation the views are wired up and a request for the current day is
 * sent. Each tap on one of the four range labels highlights that label, fetches its range and
 * shows or hides the settlement area. getData fills the shared StatisticsRequest and subscribes to
 * the loader; its success callback replaces sumDataList, refreshes the adapter and recomputes both
 * totals, while becoming visible again re-sends the last range.
 */
package norbeto.ums.com.ffdzpay.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landicorp.android.eptapi.DeviceService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import norbeto.ums.com.ffdzpay.AppConfig;
import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.adapter.SumDataAdapter;
import norbeto.ums.com.ffdzpay.base.BaseFragment;
import norbeto.ums.com.ffdzpay.bean.StatisticsRequest;
import norbeto.ums.com.ffdzpay.bean.StatisticsResponse;
import norbeto.ums.com.ffdzpay.bean.SumData;
import norbeto.ums.com.ffdzpay.business.StatisticLoader;
import norbeto.ums.com.ffdzpay.printer.PrintWorker;
import norbeto.ums.com.ffdzpay.ui.RefreshListView;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.SignUtil;
import norbeto.ums.com.ffdzpay.util.TDevice;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class StatisticsFragment extends BaseFragment implements View.OnClickListener{

    /**
     * The four range labels act as a single-choice selector, and totalCnt and totalAmts show the
     * sums of whatever list is currently held.
     */
    private TextView todayTxt, yesterdayTxt, weekTxt, lastMonthTxt, totalCnt, totalAmts;
    private Button settleButton;
    private LinearLayout settleLayout;
    private RefreshListView refreshListView;
    /**
     * One request object is reused for every query, so its begin and end dates remember the last
     * range chosen, which setUserVisibleHint reads back.
     */
    private StatisticsRequest statisticsRequest;
    private StatisticLoader mStatisticLoader;
    /**
     * Starts empty and is replaced, not refilled, by the server's list on each successful reply
     * with data.
     */
    private List<SumData> sumDataList = new ArrayList<>();
    private SumDataAdapter sumDataAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_statistics,container,false);
        initCompoment(view);

        return view;
    }


    private void initCompoment(View view) {

        todayTxt = view.findViewById(R.id.todays_data);
        yesterdayTxt = view.findViewById(R.id.yesterday_data);
        weekTxt = view.findViewById(R.id.week_data);
        lastMonthTxt = view.findViewById(R.id.last_month_data);
        settleButton = view.findViewById(R.id.settle);
        totalCnt = view.findViewById(R.id.total_cnt);
        totalAmts = view.findViewById(R.id.total_amts);

        todayTxt.setOnClickListener(this);
        yesterdayTxt.setOnClickListener(this);
        weekTxt.setOnClickListener(this);
        lastMonthTxt.setOnClickListener(this);
        settleButton.setOnClickListener(this);

        settleLayout = view.findViewById(R.id.kik);
        refreshListView = view.findViewById(R.id.frg_trans_detail_lv_translist);

        mStatisticLoader = new StatisticLoader();
        statisticsRequest = new StatisticsRequest();

        // The adapter is built on the still-empty list; later replies hand it each new list
        // through setSumDataList.
        sumDataAdapter = new SumDataAdapter(getContext(),sumDataList);
        // Dates are sent as yyyyMMdd followed by a zero time part
        getData(DateUtil.getCurrentDay()+"000000",DateUtil.getCurrentDay()+"000000");
        refreshListView.setAdapter(sumDataAdapter);

        // The field is initialised at declaration and only ever reassigned to non-null data, so
        // this branch runs and shows the settlement area for the default today range, with the
        // button only when TDevice.isLandi() is true.
        if(sumDataList != null){
            if (TDevice.isLandi()){
                settleButton.setVisibility(View.VISIBLE);
            }
            settleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView has created the request and loader,
        // and the null checks skip the reload in that case.
        if (isVisibleToUser && statisticsRequest != null&&mStatisticLoader!=null) {
            // The range picked last is asked again, so the figures follow the highlighted button.
            getData(statisticsRequest.getBeginDate(),statisticsRequest.getEndDate());
            // These totals use the list held at this moment; getData's callback sets them again
            // once its own reply is handled.
            if (sumDataList != null){
                totalCnt.setText(getString(R.string.fragment_statistics_count,""+getTotalSum(sumDataList)));
                totalAmts.setText(AmountUtil.toDollar(getTotalAmount(sumDataList)));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every range case keeps the same order: highlight the tapped label with the corner2
        // background and white text, reset the other three to corner1 and dark grey, request the
        // range, then set settlement visibility, which only the today case turns on.
        switch (view.getId()){
            case R.id.todays_data:

                todayTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner2);
                todayTxt.setTextColor(Color.parseColor("#ffffff"));
                yesterdayTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                yesterdayTxt.setTextColor(Color.parseColor("#333333"));
                weekTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                weekTxt.setTextColor(Color.parseColor("#333333"));
                lastMonthTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                lastMonthTxt.setTextColor(Color.parseColor("#333333"));

                getData(DateUtil.getCurrentDay()+"000000",DateUtil.getCurrentDay()+"000000");
                if (TDevice.isLandi()){
                    settleButton.setVisibility(View.VISIBLE);
                }
                settleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.yesterday_data:

                yesterdayTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner2);
                yesterdayTxt.setTextColor(Color.parseColor("#ffffff"));
                weekTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                weekTxt.setTextColor(Color.parseColor("#333333"));
                todayTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                todayTxt.setTextColor(Color.parseColor("#333333"));
                lastMonthTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                lastMonthTxt.setTextColor(Color.parseColor("#333333"));

                // As for today, a single day is expressed by an equal begin and end date, each
                // with the zero time part appended.
                getData(DateUtil.getDayBefore()+"000000",DateUtil.getDayBefore()+"000000");
                settleButton.setVisibility(View.GONE);
                settleLayout.setVisibility(View.GONE);
                break;
            case R.id.week_data:

                weekTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner2);
                weekTxt.setTextColor(Color.parseColor("#ffffff"));
                todayTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                todayTxt.setTextColor(Color.parseColor("#333333"));
                lastMonthTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                lastMonthTxt.setTextColor(Color.parseColor("#333333"));
                yesterdayTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                yesterdayTxt.setTextColor(Color.parseColor("#333333"));

                // Week and month bounds come from DateUtil already complete, so no time part is
                // appended here.
                getData(DateUtil.getWeekStartTime(),DateUtil.getWeekEndTime());
                settleButton.setVisibility(View.GONE);
                settleLayout.setVisibility(View.GONE);
                break;
            case R.id.last_month_data:

                lastMonthTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner2);
                lastMonthTxt.setTextColor(Color.parseColor("#ffffff"));
                todayTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                todayTxt.setTextColor(Color.parseColor("#333333"));
                yesterdayTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                yesterdayTxt.setTextColor(Color.parseColor("#333333"));
                weekTxt.setBackgroundResource(R.drawable.button_blue_cicle_corner1);
                weekTxt.setTextColor(Color.parseColor("#333333"));

                getData(DateUtil.getMonthStartTime(),DateUtil.getMonthEndTime());
                settleButton.setVisibility(View.GONE);
                settleLayout.setVisibility(View.GONE);
                break;
            // Prints the list held at the moment of the tap, which is the one left by the latest
            // successful reply.
            case R.id.settle:
                try {
                    if (sumDataList != null){
                        // The device service login must happen before printing. A failure here is
                        // shown as a toast.
                        DeviceService.login(getBaseActivity());
                        PrintWorker.newInstance(getBaseActivity()).doPrint(sumDataList);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.toast(e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites the shared request's range and its fixed fields (business code and operator id
     * from AppConfig, channel type 1, state 1, local time zone), serialises it to JSON for
     * SignUtil.getStatisticsUrl, and sends it through the loader.
     */
    private void getData(String start,String end){

        statisticsRequest.setBeginDate(start);
        statisticsRequest.setEndDate(end);
        statisticsRequest.setBusi_id(AppConfig.getAppConfig().getCode());
        statisticsRequest.setOperator_id(AppConfig.getAppConfig().getStringValue("operId"));
        statisticsRequest.setChannel_type(1);
        statisticsRequest.setState(1);
        statisticsRequest.setTime_zone(DateUtil.getLocalTimeZone());
        Gson gson = new Gson();
        String gsonStr = gson.toJson(statisticsRequest);
        System.out.println(gsonStr);
        mStatisticLoader.sendReq(statisticsRequest, SignUtil.getStatisticsUrl(gsonStr)).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {

                // All whitespace is stripped from the body, including any inside string values,
                // and that one string is then parsed twice: as a JSONObject to print the result
                // field, and by Gson into StatisticsResponse.
                String responseStr = responseBody.string().replaceAll("\\s","");
                JSONObject jsonObject = new JSONObject(responseStr);
                System.out.println(jsonObject.get("result"));

                Gson gson = new Gson();
                StatisticsResponse statisticsResponse = gson.fromJson(responseStr, StatisticsResponse.class);
                // Both return_msg "OK" and return_code "SUCCESS" are required; any other reply
                // leaves the list and totals unchanged and shows no message.
                if (statisticsResponse.getResult().getReturn_msg().equals("OK")&&statisticsResponse.getResult().getReturn_code().equals("SUCCESS")){
                    // Null data means the range has no records: the list is emptied, both totals
                    // are set to zero and a toast is shown.
                    if (statisticsResponse.getData() == null){
                        sumDataList.clear();
                        sumDataAdapter.setSumDataList(sumDataList);
                        sumDataAdapter.notifyDataSetChanged();
                        ToastUtil.toast(getString(R.string.fragment_statistice_nowater));
                        totalCnt.setText(getString(R.string.fragment_statistics_count,"0"));
                        totalAmts.setText(AmountUtil.toDollar(0));
                    }
                    else {
                        // The old list is emptied before the field is pointed at the server's
                        // list, and setSumDataList then passes that new reference to the adapter
                        // so it displays the reply.
                        sumDataList.clear();
                        sumDataList = statisticsResponse.getData();
                        sumDataAdapter.setSumDataList(sumDataList);
                        sumDataAdapter.notifyDataSetChanged();
                        totalCnt.setText(getString(R.string.fragment_statistics_count,""+getTotalSum(sumDataList)));
                        totalAmts.setText(AmountUtil.toDollar(getTotalAmount(sumDataList)));
                        System.out.println(sumDataList.size());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            // Errors only raise a toast, so the list and totals keep their previous values.
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastUtil.toast(throwable.getMessage());
            }
        });
    }

    /**
     * Adds getNum of each entry, giving 0 for an empty list; entries with 3 and 5 give 8.
     */
    private int getTotalSum(List<SumData> sumDataList){

        int cnt = 0;
        for (int i = 0; i < sumDataList.size(); i++){
            cnt += sumDataList.get(i).getNum();
        }
        return cnt;
    }

    private int getTotalAmount(List<SumData> sumDataList){

        int amt = 0;
        for (int i = 0; i < sumDataList.size(); i++){
            amt += sumDataList.get(i).getAmount();
        }
        return amt;
    }
}
