/*
 * Static helpers that report device and app facts: terminal type, system version, serial number,
 * app version name and code, install time, network state, and cached fonts. Package and network
 * lookups read a shared Context that init must store first. Landi terminals are read through the
 * vendor SystemInfomation API; other devices use android.os.Build. getAppVersionInfo joins several
 * of these results into one multi-line text.
 */
package norbeto.ums.com.ffdzpay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.landicorp.android.eptapi.utils.SystemInfomation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import norbeto.ums.com.ffdzpay.AppContext;
import norbeto.ums.com.ffdzpay.R;

public final class DeviceUtil {

    //默认app版本号，如果获取不到，则显示该版本号
    private static final String POS_APP_VERSION = "1.0.0";
    /**
     * Shared by every context-based method. It stays null until init is given a non-null Context.
     */
    private static Context mContext = null;
    private static Typeface sFontFace = null;   //时代字体
    private static Typeface sFontFaceSong = null; //宋体

    /**
     * A null argument is ignored, so a Context stored earlier stays in place.
     */
    public static void init(Context context) {
        if (context != null)
            mContext = context;
    }

    private DeviceUtil(){}

    /**
     * 获取默认应用版本
     */
    public static String getPOSAppVersion()
    {
        return POS_APP_VERSION;
    }


    /**
     * Falls back to the literal "P990" when the vendor API returns no device info.
     */
    public static String getTerminalType() {
        SystemInfomation.DeviceInfo deviceInfo = SystemInfomation.getDeviceInfo();
        if (deviceInfo != null)
            return deviceInfo.getTerminalType();
        return "P990";
    }

    /**
     * 获取终端/系统版本
     */
    public static String getTerminalVersion() {
        // Non-Landi devices report the Android release string. Landi devices report the vendor
        // version, or "1.0.0" when no info is available.
        if (!TDevice.isLandi()) {
            return Build.VERSION.RELEASE;
        } else {
            SystemInfomation.DeviceInfo deviceInfo = SystemInfomation.getDeviceInfo();
            return deviceInfo == null ? "1.0.0" : deviceInfo.getVersion();
        }
    }

    /**
     * 设备序列号
     */
    public static String getTerminalSN() {
        // Uses the same vendor check as getTerminalVersion; the fallback serial is "12345678".
        if (!TDevice.isLandi()) {
            return Build.SERIAL;
        } else {
            SystemInfomation.DeviceInfo deviceInfo = SystemInfomation.getDeviceInfo();
            return deviceInfo == null ? "12345678" : deviceInfo.getSerialNo();
        }
    }

    /**
     * 获取当前版本名称
     */
    public static String getAppVersion()
    {
        // Without init, or when the package lookup fails, the default "1.0.0" is returned.
        if (mContext == null)
            return POS_APP_VERSION;

        PackageManager manager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = manager.getPackageInfo(mContext.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return POS_APP_VERSION;
    }
    /**
     * 获取当前版本号
     */
    public static int getAppVersionCode()
    {
        // Returns 0 when init was not called or the package is not found, so 0 means "unknown".
        int currentVersionCode = 0;
        if (mContext == null)
            return currentVersionCode;

        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
            currentVersionCode = info.versionCode;
            return currentVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    /**
     * 获取app安装或更新时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getAppInstallTime() {
        // Formats the package's last update time in the device's default time zone. Example
        // result: "2020-01-31 14:05:09". Any failure yields "unknown".
        if (mContext == null)
            return "unknown";

        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            cal.setTimeInMillis(info.lastUpdateTime);
            return sdf.format(cal.getTime());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkConnected() {
        // Reads the Context stored by init, so init must run first. No active network gives false;
        // a connecting network already counts as connected.
        ConnectivityManager connectManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnectedOrConnecting();
    }

    /**
     * 时代字体
     * @param context
     */
    public static Typeface getTypeFace(Context context){
        // Built once from the assets of the first Context passed in. Later calls return the cached
        // Typeface, whatever context they pass.
        if(sFontFace == null){
            sFontFace = Typeface.createFromAsset(context.getAssets(), "fonts/TIMES.TTF");
        }
        return sFontFace;
    }

    /**
     * 宋体
     * @param context
     */
    public static Typeface getTypeFaceSong(Context context){
        if(sFontFaceSong == null){
            sFontFaceSong = Typeface.createFromAsset(context.getAssets(), "fonts/xinsong.ttf");
        }
        return sFontFaceSong;
    }

    /**
     * 获取版本信息，包含应用名称、版本号等
     */
    public static String getAppVersionInfo() {
        // Builds four lines: app name; version label with name and code, such as "1.2.3(12)";
        // serial label with SN; system label with terminal version. The app name comes from
        // AppContext, the labels from the Context stored by init.
        StringBuilder verInfo = new StringBuilder();
        //版本号
        verInfo.append(AppContext.getInstance().getString(R.string.app_name) + '\n')
                .append(mContext.getString(R.string.devece_version)).append(getAppVersion()).append('(')
                .append(getAppVersionCode()).append(")\n")
                //设备号
                .append(mContext.getString(R.string.devices_sn)).append(getTerminalSN()).append('\n')
                //系统版本号
                .append(mContext.getString(R.string.devices_ter_ver)).append(getTerminalVersion());

        return verInfo.toString();
    }
}
