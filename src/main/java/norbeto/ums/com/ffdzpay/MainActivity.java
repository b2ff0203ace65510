/*
 * Main screen of the cashier: a pager of four fragments driven by a radio-button tab bar, with the
 * title following the selected page. Tabs and pages stay in step in both directions: checking a
 * tab calls changeSelected, which moves the pager, and swiping the pager checks the matching tab.
 * The back key opens a confirm dialog whose confirm button sends a logout request and, on success,
 * returns to LoginActivity. On creation the activity also schedules a wake-up broadcast to
 * EndAppReceiver at the time DateUtil.getTodayEndMillis gives.
 */
package norbeto.ums.com.ffdzpay;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norbeto.ums.com.ffdzpay.base.BaseActivity;
import norbeto.ums.com.ffdzpay.bean.BaseLoginOrOutResponse;
import norbeto.ums.com.ffdzpay.http.LoginOrLogoutLoader;
import norbeto.ums.com.ffdzpay.ui.LoginActivity;
import norbeto.ums.com.ffdzpay.ui.UmsViewPager;
import norbeto.ums.com.ffdzpay.ui.fragment.ManageFragment;
import norbeto.ums.com.ffdzpay.ui.fragment.ReceiveFragment;
import norbeto.ums.com.ffdzpay.ui.fragment.StatisticsFragment;
import norbeto.ums.com.ffdzpay.ui.fragment.WaterDataFragment;
import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.EndAppReceiver;
import norbeto.ums.com.ffdzpay.util.ToastUtil;

public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.title_txt) TextView titleText;
    @BindView(R.id.pager)
    UmsViewPager mViewPager;

    /**
     * Kept as the dialog context in onKeyDown.
     */
    private Context context;
    /**
     * Page order is fixed by initView as 0 receive, 1 water data, 2 statistics, 3 manage;
     * changeSelected and onPageSelected rely on these indexes.
     */
    private List<Fragment> listFragment;

    public static final String RECEIVE="Receive";
    public static final String MANAGE="manage";
    private RadioGroup radioGroup;
    public static final String PREAUTH="PreAuth";
    public static final String ACCOUNT="Account";

    /**
     * Records the last page chosen through changeSelected; onCheckedChanged uses it to skip
     * reselecting the current page.
     */
    private String curPage=RECEIVE;
    private LoginOrLogoutLoader mLoginOrOutService;
    /**
     * Reused for every logout, with its "username" entry overwritten on each call.
     */
    private  Map<String,String> logoutReqMap=new HashMap<String,String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_main_menu);
        ButterKnife.bind(this);
        context = this;
        initView();
    }
    private void initView(){
        listFragment = new ArrayList<>();
        titleText.setText(R.string.mainavtivity_title_cashier);
        // Scheduled each time the activity is created; see sendTimeBroadCast.
        sendTimeBroadCast();
        radioGroup = findViewById(R.id.layout);
        radioGroup.setOnCheckedChangeListener(this);
        RadioButton btnReceive = findViewById(R.id.btn_receive);
        btnReceive.setOnClickListener(this);
        RadioButton btnWithdraw = findViewById(R.id.btn_withdraw);
        btnWithdraw.setOnClickListener(this);
        RadioButton btnAccount = findViewById(R.id.btn_account);
        btnAccount.setOnClickListener(this);
        mLoginOrOutService =new LoginOrLogoutLoader();
        // The order of these adds sets the page indexes used throughout this class.
        listFragment.add(new ReceiveFragment());
        listFragment.add(new WaterDataFragment());
        listFragment.add(new StatisticsFragment());
        listFragment.add(new ManageFragment());

        mViewPager.setAdapter(mFragmentPagerAdapter);

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
                // Page 0 also calls changeSelected directly, so the receive title is set even when
                // its button was already checked and no change event fires.
                if(position == 0) {
                    changeSelected(RECEIVE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
     }
    /**
     * Sets the title and moves the pager to the page for the given tab name. Each branch calls
     * setCurrentItem only when the pager is elsewhere, so calls that come from a swipe do not
     * scroll again.
     */
    private void changeSelected(String type) {
        curPage=type;
        titleText.setVisibility(View.VISIBLE);
        if(type.equals(RECEIVE)){
            titleText.setText(R.string.activity_receive_menu_title_receive);
            // If slot 0 no longer holds a ReceiveFragment, a new one is put there and the adapter
            // is notified.
            if (listFragment.get(0) instanceof ReceiveFragment) {

            } else {
                listFragment.remove(0);
                listFragment.add(0, new ReceiveFragment());
                mFragmentPagerAdapter.notifyDataSetChanged();
            }

            if(mViewPager.getCurrentItem()!=0)
                mViewPager.setCurrentItem(0, true);
        }else if(type.equals(ACCOUNT)){
            titleText.setText(R.string.activity_main_statistics);
            if(mViewPager.getCurrentItem()!=2)
                mViewPager.setCurrentItem(2, true);
        }else if(type.equals(MANAGE)){
            titleText.setText(R.string.activity_receive_menu_title_other);
            if(mViewPager.getCurrentItem()!=3)
                mViewPager.setCurrentItem(3, true);
        }else if(type.equals(PREAUTH)){//水单
            titleText.setText(R.string.activity_main_water);

            if(mViewPager.getCurrentItem()!=1)
                mViewPager.setCurrentItem(1, true);
        }

    }
    /**
     * Pages come directly from listFragment, so the page count follows its size.
     */
    private FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }
    };
    public  void onClick(View view) {

    }

    /**
     * The receive tab always calls changeSelected, even when it is already current; the other tabs
     * are skipped when curPage already matches.
     */
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch(checkedId){
            case R.id.btn_receive:
                changeSelected(RECEIVE);
                break;
            case R.id.btn_withdraw:
                if(!curPage.equals(PREAUTH))
                    changeSelected(PREAUTH);
                break;
            case R.id.btn_account:
                if(!curPage.equals(ACCOUNT))
                    changeSelected(ACCOUNT);
                break;
            case R.id.btn_other:
                if(!curPage.equals(MANAGE))
                    changeSelected(MANAGE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The dialog cannot be closed by the back key or by a touch outside it, so only its
            // two buttons close it.
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Set after show so that the custom layout replaces the content AlertDialog installs
            // when shown; the findViewById calls below depend on this layout.
            dialog.setContentView(R.layout.dialog_choose);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(R.string.mainactivity_sign_out);
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(R.string.mainactivity_sure_exit);
            Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
            btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    logout();
                }
            });
            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Returning true consumes the back key, so the key itself does not close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void logout(){
        // The username is read from the stored "operId"; getStringValue returns null when it was
        // never saved.
        logoutReqMap.put("username",AppConfig.getAppConfig().
                getStringValue("operId"));
        mLoginOrOutService.logout(logoutReqMap,
                "https://www.merchant.example/authapi/logout")
                .subscribe(new Consumer<BaseLoginOrOutResponse>() {
                    @Override
                    public void accept(
                            @NonNull BaseLoginOrOutResponse baseLoginOrOutResponse)
                            throws Exception {
                        // On a failed response nothing is shown and the user stays on this screen,
                        // since the dialog is already dismissed.
                        if(baseLoginOrOutResponse.isSuccess()){
                            ToastUtil.toast(R.string.mainactivity_login_success);
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this,LoginActivity.class);
                            // CLEAR_TOP removes activities above an existing LoginActivity in the
                            // task, and finish also closes this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable)
                            throws Exception {
                        // Errors only show the throwable's message.
                        ToastUtil.toast(throwable.getMessage());
                    }
                });

    }

    /**
     * 设置定时广播，到达指定时间时发送给 EndAppReceiver
     */
    private void sendTimeBroadCast() {
        Intent intent = new Intent(this, EndAppReceiver.class);
        // Request code 0 with the same intent gives the same PendingIntent on every call, so
        // AlarmManager.set replaces any alarm set before rather than adding another.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        System.out.println("timePeriod1:" + DateUtil.getTodayEndMillis());
        System.out.println("timePeriod2:" + System.currentTimeMillis());
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when that time arrives.
        am.set(AlarmManager.RTC_WAKEUP, DateUtil.getTodayEndMillis(), sender);

    }
}
