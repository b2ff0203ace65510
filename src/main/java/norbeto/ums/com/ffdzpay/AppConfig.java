/*
 * Holds the app's settings in one SharedPreferences file, reached through a shared instance that
 * is created on first use; every getter and setter goes through the typed helpers near the end of
 * the class. One of the init overloads must run before any read or write, because those helpers
 * use pref directly. Besides plain settings, it keeps two rolling six-digit counters that build
 * trace, request and order numbers. It also forms key file names and login flags scoped by
 * merchant and terminal id, and builds HTTPS endpoints from either a DNS lookup of the service
 * host or a stored address.
 */
package norbeto.ums.com.ffdzpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

import norbeto.ums.com.ffdzpay.util.DateUtil;
import norbeto.ums.com.ffdzpay.util.TLog;

public final class AppConfig {
    private static final String TAG = "AppConfig";

    /**
     * Created on the first call to getAppConfig; pref stays null until one of the init overloads
     * runs.
     */
    private static AppConfig instance;
    private SharedPreferences pref;
    private AppConfig() {
    }
    public static AppConfig getAppConfig() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Uses a preferences file named after the package. Calling either init again points the
     * instance at another file, so values written before stay in the old one.
     */
    public void init(Context context) {
        this.pref = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Same as above with a caller-chosen file name; both overloads open the file in private mode.
     */
    public void init(Context context, String file) {
        this.pref = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Advances and returns the persisted trace counter. The stored value is parsed, wrapped to 0
     * once it reaches 999999, then incremented, saved and returned zero-padded to six digits.
     * Stored "000041" gives "000042"; stored "999999" gives "000001". If parsing fails, number
     * stays 1 and the result is "000002"; with nothing stored, the default "000001" also gives
     * "000002".
     */
    @SuppressLint("DefaultLocale")
    public String getTraceId() {
            int number = 1;
            try {
                number = Integer.parseInt(getAppConfig().getStringValue("traceId", "000001"));
                if (number >= 999999) {
                    number = 0;
                }
            } catch (Exception exception) {

            }
            // The new value is saved before returning, so each call uses up one number even if the
            // caller discards it.
            setTraceId(String.format("%06d", number+1));
            return String.format("%06d", number+1);
    }
    private void setTraceId(String traceId) {
        setStringValue("traceId", traceId);
    }


    /**
     * 外部订单号：当前毫秒时间 + 请求流水号
     * @return
     */
    public String getExtOrderNo() {
        // The long millisecond value is joined to the counter as text, not added: 123456789
        // followed by "000042" gives "123456789000042". Each call advances the request counter.
        return System.currentTimeMillis() + getAppConfig().getRequstId();
    }

    /**
     * Same counter scheme as getTraceId but on its own key "requstId", so the two sequences
     * advance independently; it also logs the value handed out.
     */
    @SuppressLint("DefaultLocale")
    public  String getRequstId() {
            int number = 1;
            try {
                number = Integer.parseInt(getAppConfig().getStringValue("requstId", "000001"));
                if (number >= 999999) {
                    number = 0;
                }
            } catch (Exception exception) {

            }
            setRequstId(String.format("%06d", number+1));
            TLog.d(TAG,"getRequstId","number: "+String.format("%06d", number+1));
            return String.format("%06d", number+1);
    }
    private void setRequstId(String requstId) {
        setStringValue("requstId", requstId);
    }

    /**
     * Writes the key "paramFrom", which getParamFromTemplate reads with false as its default.
     */
    public void setParamFromTemplate(boolean isParamFormTemplate){
        setBooleanValue("paramFrom",isParamFormTemplate);
    }
    public boolean getParamFromTemplate(){
      return getBooleanValue("paramFrom",false);
    }
    /**
     * Writes under the caller's key as given, so it shares one namespace with the fixed keys used
     * elsewhere in this class, such as "traceId".
     */
    public void setParamter(String key, String value) {
        setStringValue(key, value);
    }
    /**
     * Returns null when the key was never written.
     */
    public String getParamter(String key) {
        return getStringValue(key);
    }
    public void setBusiId(int businessID){
        setIntValue("busiId", businessID);
    }

    public int getBusiId(){
        return getIntValue("busiId",0);
    }

    public void setBusiKey(String busiKey){
        setStringValue("busiKey",busiKey);
    }

    public String getBusiKey(){
        return getStringValue("busiKey");
    }

    public void setUserType(int userType){
        setIntValue("userType", userType);
    }

    public int getUserType(){
        return getIntValue("userType", 1);
    }

    public void setName(String name){
        setStringValue("name", name);
    }
    public String getName(){
        return getStringValue("name", "测试商户");
    }

    public void setCode(String code){
        setStringValue("code", code);
    }
    public String getCode(){
        return getStringValue("code");
    }

    public void setAmountLimit(String amountLimit){
        setStringValue("amountLimit", amountLimit);
    }

    public String getAmountLimit(){
        return getStringValue("amountLimit");
    }

    public void setRefundAtScene(int refundAtScene){
        setIntValue("refundAtScene", refundAtScene);
    }

    public int getRefundAtScene(){
        return getIntValue("refundAtScene", 0);
    }

    public void setPrintCnt(int cnt){
        setIntValue("printcount", cnt);
    }
    public int getPrintCnt(){
        return getIntValue("printcount", 1);
    }

    public void setLanguageSet(String language){
        setStringValue("language", language);
    }
    public String getLanguageSet(){
        return getStringValue("language", "zh");
    }

    /**
     * Merchant and terminal ids also prefix the key file names and the login flag keys below, so
     * changing either one switches to a different set of those entries.
     */
    public String getMerchantId(){
        return getStringValue("merchantId", "YOUR_MERCHANT_ID");
    }
    public void setMerchantId(String merchantId){
        setStringValue("merchantId", merchantId);
    }

    public String getTerminalId(){
        return getStringValue("terminalId", "YOUR_TERMINAL_ID");
    }
    public void setTerminalId(String terminalId){
        setStringValue("terminalId", terminalId);
    }

    public String getMerchantName(){
        return getStringValue("merchantName", "");
    }
    public void setMerchantName(String merchantName){
        setStringValue("merchantName", merchantName);
    }

    public String getUpayUrl(){
        return getStringValue("upayUrl", "gateway.example");
    }
    public void setUpayUrl(String upayUrl){
        setStringValue("upayUrl", upayUrl);
    }

    public String getLastOrderNo(){
        return getStringValue("lastOrderNo", "");
    }
    public void setLastOrderNo(String lastOrderno){
        setStringValue("lastOrderNo", lastOrderno);
    }

    /**
     *
     * 产生消息 的报文Id
     */
    public String productRequestId() {

        // Returned as is if any step throws; in that case lastOrderNo is left unchanged.
        String result = "000000";
        try {
            long num = 0;
            String currentTime = DateUtil.getCurrentTime1();
            // getRequstId advances and saves the counter before the time string is parsed on the
            // next line, so a parse failure there still uses up a counter value.
            num = Long.parseLong(getAppConfig().getRequstId());
            long currentTimeValue = Long.parseLong(currentTime);
            // Counter and time are added as numbers, then the sum is appended to the terminal id
            // as text; with counter 42 and a time value of 1000 the suffix is "1042".
            result = getAppConfig().getTerminalId()+(num+currentTimeValue);
            setLastOrderNo(result);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * With merchant "M1" and terminal "T1" this gives "M1T1_pulibic.pem"; the four name methods
     * differ only in their suffix.
     */
    public String getPublicKeyName(){
        return(this.getMerchantId() + this.getTerminalId() + "_pulibic.pem");
    }

    public String getPrivateKeyName(){
        return(this.getMerchantId() + this.getTerminalId() + "_private.pem");
    }

    public String getWdPublicKeyName(){
        return(this.getMerchantId() + this.getTerminalId() + "wd_pulibic.pem");
    }

    public String getWdPrivateKeyName(){
        return(this.getMerchantId() + this.getTerminalId() + "wd_private.pem");
    }

    public boolean isFrontCameraPay() {
        return this.getBooleanValue("frontCameraPay", false);
    }

    public void setFrontCameraPay(Boolean bType) {
        this.setBooleanValue("frontCameraPay", bType);
    }

    public boolean isFrontCameraVoid() {
        return this.getBooleanValue("frontCameraVoid", false);
    }

    public void setFrontCameraVoid(Boolean bType) {
        this.setBooleanValue("frontCameraVoid", bType);
    }

    public boolean isFrontCameraOrderquery() {
        return this.getBooleanValue("frontCameraOrderquery", false);
    }

    public void setFrontCameraOrderquery(Boolean bType) {
        this.setBooleanValue("frontCameraOrderquery", bType);
    }

    public boolean supportWxpay()
    {
        return this.getBooleanValue("supportWxpay", false);
    }

    public void setSupportWxpay(Boolean bwxpay)
    {
        this.setBooleanValue("supportWxpay", bwxpay);
    }

    public boolean supportEpay()
    {
        return this.getBooleanValue("supportEpay", false);
    }

    public void setSupportEpay(Boolean bepay)
    {
        this.setBooleanValue("supportEpay", bepay);
    }

    public boolean supportAlipay()
    {
        return this.getBooleanValue("supportAlipay", false);
    }

    public void setSupportAlipay(Boolean balipay)
    {
        this.setBooleanValue("supportAlipay", balipay);
    }

    /**
     * The flag key embeds the current merchant and terminal ids, so each pair has its own login
     * state, and a pair never stored reads false.
     */
    public boolean hasLogin(){
        return this.getBooleanValue(this.getMerchantId() + this.getTerminalId() + "HasLogin", false);
    }

    public void setHasLogin(Boolean hasLogin){
        this.setBooleanValue(this.getMerchantId() + this.getTerminalId() + "HasLogin", hasLogin);
    }

    public String getLoginDate(){
        return this.getStringValue(this.getMerchantId() + this.getTerminalId() + "LoginDate", "");
    }

    public void setLoginDate(String loginDate){
        this.setStringValue(this.getMerchantId() + this.getTerminalId() + "LoginDate", loginDate);
    }

    public void setSupportDNS(boolean supportDNS){
        setBooleanValue("SupportDNS", supportDNS);
    }
    /**
     * DNS lookup of the service URL stays on unless it has been turned off explicitly.
     */
    public boolean getSupportDNS(){
        return getBooleanValue("SupportDNS",true);
    }

    public String getServiceURL(){
        return getStringValue("ServiceURL", "service.example");
    }

    public void setServiceURL(String strurl){
        this.setStringValue("ServiceURL", strurl) ;
    }

    public Boolean getPrintCount(){
        return this.getBooleanValue("PrintCount", true);
    }

    public void setPrintCount(Boolean bcount)
    {
        this.setBooleanValue("PrintCount", bcount);
    }

    public Boolean getScanPost(){
            return this.getBooleanValue("scanpost", true);
    }

    public void setScanPost(Boolean scanpost){
        this.setBooleanValue("scanpost", scanpost);
    }

    public String getServiceAddress(){
        try {
            boolean blDnsService=getSupportDNS();
            if(blDnsService)
            {
                InetAddress IPAddr = InetAddress.getByName(AppConfig.getAppConfig().getServiceURL());
                TLog.d(TAG, "getServiceAddress","交易地址使用域名解析，getServiceURL()="+AppConfig.getAppConfig().getServiceURL());

                // getByName reports failure by throwing rather than by returning null, so
                // unresolved hosts are handled by the catch below.
                if (IPAddr != null) {
                    TLog.d(TAG, "getServiceAddress","解析到的IP="+IPAddr.getHostAddress());
                    return IPAddr.getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            TLog.i(TAG, "getServiceAddress", "域名解析失败："+getServiceURL());
            // This fallback is returned whole, without the colon split that the DNS-disabled path
            // applies.
            return getStringValue("ServiceAddress", "203.0.113.10");
        }

        return getIP().split(":")[0];
    }

    /**
     * Same lookup as getServiceAddress, except that with DNS disabled it splits the stored
     * "ServiceAddress" rather than "IP".
     */
    public String getWDCashServiceAddress(){
        try {
            boolean blDnsService=getSupportDNS();
            if(blDnsService)
            {
                InetAddress IPAddr = InetAddress.getByName(getServiceURL());
                if (IPAddr != null) {
                    return(IPAddr.getHostAddress());
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return getStringValue("ServiceAddress", "203.0.113.10");
        }

        return getStringValue("ServiceAddress", "203.0.113.10").split(":")[0];
    }

    public String getIP(){
        return getStringValue("IP", "203.0.113.10");
    }

    public void setIP(String strIP){
        this.setStringValue("IP", strIP) ;
    }

    public String getPort(){
        return getStringValue("Port", "443");
    }

    public void setPort(String strPort){
        this.setStringValue("Port", strPort) ;
    }

    public void setServiceAddress(String ServiceAddress){
        setStringValue("ServiceAddress", ServiceAddress);
    }

    public  String getServicePort(){
        return getStringValue("ServicePort", "443");
    }

    public void setServicePort(String strPort){
        this.setStringValue("ServicePort", strPort) ;
    }

    public String getServiceUrlPort(){
        return getStringValue("ServiceURLPort", "443");
    }

    public void setServiceUrlPort(String strPort){
        this.setStringValue("ServiceURLPort", strPort) ;
    }

    public String getTransAddress() {
        final StringBuffer sBuffer = new StringBuffer("https://");
        sBuffer.append(getServiceAddress());
        sBuffer.append(":");
        sBuffer.append(getPort());
        sBuffer.append("/gclients");

        return sBuffer.toString();
    }
    public String getWDCashTransAddress() {
        final StringBuffer sBuffer = new StringBuffer("https://");
        sBuffer.append(getWDCashServiceAddress());
        sBuffer.append(":");
        sBuffer.append(getPort());
        sBuffer.append("/upos");

        return sBuffer.toString();
    }

    /**
     * Same host and port as getTransAddress, with a longer path.
     */
    public String getKeyAddress() {
        final StringBuffer sBuffer = new StringBuffer("https://");
        sBuffer.append(getServiceAddress());
        sBuffer.append(":");
        sBuffer.append(getPort());
        sBuffer.append("/gclients/downloadsignkeys");

        return sBuffer.toString();
    }

    /**
     * commit writes synchronously on the calling thread and its success result is ignored; pref
     * must already have been set by init.
     */
    public void setBooleanValue(final String key, boolean value) {
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanValue(final String key, boolean def) {
        return pref.getBoolean(key, def);
    }

    public void setStringValue(final String key, final String value) {
        final SharedPreferences.Editor editor = pref.edit();
        // A null value is stored as an empty string, so a later getStringValue returns "" instead
        // of its default.
        editor.putString(key, value == null ? "" : value.toString());
        editor.commit();
    }

    public String getStringValue(final String key, final String def) {
        return pref.getString(key, def);
    }

    public String getStringValue(final String key) {
        return pref.getString(key, null);
    }

    public void setIntValue(final String key, int value) {
        final SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntValue(final String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    /**
     * Stores an empty string rather than removing the key, so getters with defaults return ""
     * afterwards, not the default.
     */
    public void removeStringValue(final String key) {
       setStringValue(key, "");
    }

    /**
     * Returns "V" plus the version name when the package lookup succeeds, otherwise "1.0.0"
     * without the prefix.
     */
    public String getVersion(Context ctx) {
        String v = "1.0.0";
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            v = "V" + pi.versionName;
        }
        return v;
    }

    /**
     * Only reads the "isFirstToday" key and never writes it, so this stays true until today's date
     * string is stored under that key. With the key absent, the comparison is against null and the
     * result is true.
     */
    public boolean isFirstToday() {
        String dateNow = DateUtil.getYYYYMMDD(0);
        String datekey="isFirstToday";
        String lastTime = getStringValue(datekey);
        return !dateNow.equals(lastTime);
    }

    public boolean getUpdate() {
        return getBooleanValue("isupdate",false);
    }

    public void setUpdate(boolean is) {
         setBooleanValue("isupdate",is);
    }

    public boolean isUpay(){
        return true;
    }

    /**
     * Returns true on the first call for a key and false on later calls, because it stores false
     * before returning.
     */
    public boolean isFirst(String key) {
        boolean r = getBooleanValue(key,true);
        setBooleanValue(key,false);
        return r;
    }


    public void setAcount(String account) {
        setStringValue("account",account);
    }

    public String getAcount() {
        return getStringValue("account","");
    }


    public void setPsw(String psw) {
        setStringValue("psw",psw);
    }

    public String getPsw() {
        return getStringValue("psw","");
    }

    public boolean isRemberPsw() {
        return getBooleanValue("remberPsw",false);
    }

    public void setRemberPsw(boolean is) {
        setBooleanValue("remberPsw",is);
    }

    public void setAdminPsw(String psw) {
        setStringValue("adminPsw",psw);
    }
    public String getAdminPsw() {
        return getStringValue("adminPsw","888888");
    }

    public void setCurrency(String currency) {
        setStringValue("currency",currency);
    }
    public String getCurrency() {
        return getStringValue("currency","CNY");
    }

    public void setSupportHuabei(boolean isSupportHuabei){setBooleanValue("huabei",isSupportHuabei);}
    public boolean getSupportHuabei() {
        return getBooleanValue("huabei",false);
    }


    /**
     * Returns null when never set.
     */
    public String getSupportStageRate() {
        return getStringValue("supportStageRate");
    }
    public void setSupportStageRate(String rate) {
        setStringValue("supportStageRate", rate);
    }

    public String getPrintName() {
        return getStringValue("printname");
    }
    public void setPrintName(String name) {
        setStringValue("printname", name);
    }

}
