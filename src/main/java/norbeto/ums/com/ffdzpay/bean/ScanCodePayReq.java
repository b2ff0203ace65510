/*
 * Holds the fields of a scan-code payment request as one mutable object. Its fields are all public
 * and also have plain getters and setters that store values unchanged. It repeats the shared
 * fields of BarCodePayReq, from busi_id to fee_type plus time_zone, and adds open_id, notifyUrl,
 * subAppid, trade_type and timeout_express. The two classes share no common type, so code that
 * fills both sets each copy separately. Unlike BarCodePayReq it has no toString, so printing one
 * gives Object's default class name and hash text.
 */
package norbeto.ums.com.ffdzpay.bean;

public  class ScanCodePayReq {
    public String busi_id;
    public String operator_id;
    public String terminal_id;
    public String merchant_params;
    public String store_id;
    /**
     * An int with no check, so zero or negative amounts are stored as given, and an unset value
     * reads 0.
     */
    public int total_fee;
    public int channel_type;
    public String auth_code;
    public String out_trade_no;
    public String pay_subject;
    public String fee_type;
    public String open_id;
    public String notifyUrl; //商户需要接收支付结果通知的接口地址
    public String subAppid;
    /**
     * Free text; nothing here limits trade_type to a fixed set of values.
     */
    public String trade_type;
    public String timeout_express; //订单允许支付的时长
    public String time_zone;

    public String getBusi_id() {
        return busi_id;
    }

    public void setBusi_id(String busi_id) {
        this.busi_id = busi_id;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getMerchant_params() {
        return merchant_params;
    }

    public void setMerchant_params(String merchant_params) {
        this.merchant_params = merchant_params;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPay_subject() {
        return pay_subject;
    }

    public void setPay_subject(String pay_subject) {
        this.pay_subject = pay_subject;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * Stored as given with no URL check, and null if never set.
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSubAppid() {
        return subAppid;
    }

    public void setSubAppid(String subAppid) {
        this.subAppid = subAppid;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getTimeout_express() {
        return timeout_express;
    }

    /**
     * The setter accepts any text, including null or an empty string, and checks neither format
     * nor unit.
     */
    public void setTimeout_express(String timeout_express) {
        this.timeout_express = timeout_express;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }
}
