/*
 * Holds the values printed on one transaction receipt, as strings and ints with getters and
 * setters. getPrintData fills a new instance by copying fields one by one from a stored WaterData
 * record. Neither stub nor store_id is copied, so stub stays false and store_id stays null until
 * their setters are called. Amounts, times and rates are held as text and passed through
 * unchanged, with no parsing or formatting here.
 */
package norbeto.ums.com.ffdzpay.printer;

import norbeto.ums.com.ffdzpay.data.WaterData;

public class PrintReciptData {

    //是否打印存根联
    private boolean stub;

    //merchant send msg
    private String merchant_name;

    /**
     * Copied from the record's trans_type as text.
     */
    private String trans_type;

    private String more_decription;

    /**
     * Same name as the trace_no column that stored records are looked up by.
     */
    private String trace_no;

    /**
     * Copied unchanged from the record's busi_id.
     */
    private String busi_id;

    private String operator_id;

    private String terminal_id;

    /**
     * Set only through setStore_id; getPrintData leaves it null.
     */
    private String store_id;

    /**
     * Amount kept as a String, so whatever text the record held is what the receipt gets.
     */
    private String total_fee;

    /**
     * Copied unchanged from the record's channel_type.
     */
    private String channel_type;

    private String auth_code;

    /**
     * Copied unchanged from the record's out_trade_no.
     */
    private String out_trade_no;

    private String pay_subject;

    private String fee_type;

    //the next is server return

    private String return_code;

    /**
     * Copied from the record's old_trace_no, so it holds whatever the source record held,
     * including null.
     */
    private String old_trace_no;

    /**
     * Copied unchanged from the record's trade_no.
     */
    private String trade_no;

    /**
     * Copied unchanged from the record's channel_trade_no.
     */
    private String channel_trade_no;

    /**
     * Time values are strings; their format is whatever the record stored.
     */
    private String begin_time;

    private String end_time;

    /**
     * Rate kept as text; no numeric conversion is done here.
     */
    private String exchange_rate;

    private String time_zone;

    /**
     * Public int, readable directly as well as through its getter; it defaults to 0 when unset.
     */
    public int check_later_nm;

    /**
     * Public like check_later_nm and service_charges, so it can be written without its setter.
     */
    public String interest_taker;

    public String service_charges;

    /**
     * Int state copied from the record; it is 0 if getPrintData is not used and setState is never
     * called.
     */
    private int state;

    /**
     * False unless setStub(true) is called, because getPrintData does not set it.
     */
    public boolean isStub() {
        return stub;
    }

    public void setStub(boolean stub) {
        this.stub = stub;
    }

    public String getOld_trace_no() {
        return old_trace_no;
    }

    public void setOld_trace_no(String old_trace_no) {
        this.old_trace_no = old_trace_no;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getMore_decription() {
        return more_decription;
    }

    public void setMore_decription(String more_decription) {
        this.more_decription = more_decription;
    }

    public String getTrace_no() {
        return trace_no;
    }

    public void setTrace_no(String trace_no) {
        this.trace_no = trace_no;
    }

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

    public String getStore_id() {
        return store_id;
    }

    /**
     * The only way store_id gets a value, since getPrintData skips it.
     */
    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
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

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getChannel_trade_no() {
        return channel_trade_no;
    }

    public void setChannel_trade_no(String channel_trade_no) {
        this.channel_trade_no = channel_trade_no;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getState() {
        return state;
    }

    /**
     * getPrintData fills this from the record's state value.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public int getCheck_later_nm() {
        return check_later_nm;
    }

    public void setCheck_later_nm(int check_later_nm) {
        this.check_later_nm = check_later_nm;
    }

    public String getInterest_taker() {
        return interest_taker;
    }

    public void setInterest_taker(String interest_taker) {
        this.interest_taker = interest_taker;
    }

    public String getService_charges() {
        return service_charges;
    }

    public void setService_charges(String service_charges) {
        this.service_charges = service_charges;
    }

    /**
     * Builds a new receipt object from a stored record; data must be non-null, or the first getter
     * call throws a NullPointerException.
     */
    public static PrintReciptData getPrintData(WaterData data) {
        PrintReciptData d = new PrintReciptData();
        // Server-returned values and request values are copied in mixed order; the order has no
        // effect because each setter writes only its own field.
        d.setReturn_code(data.getReturn_code());
        d.setChannel_trade_no(data.getChannel_trade_no());
        d.setBusi_id(data.getBusi_id());
        d.setAuth_code(data.getAuth_code());
        d.setBegin_time(data.getBegin_time());
        d.setChannel_type(data.getChannel_type());
        d.setEnd_time(data.getEnd_time());
        d.setOperator_id(data.getOperator_id());
        d.setOut_trade_no(data.getOut_trade_no());
        d.setPay_subject(data.getPay_subject());
        d.setTotal_fee(data.getTotal_fee());
        d.setTrans_type(data.getTrans_type());
        d.setMerchant_name(data.getMerchant_name());
        d.setTrace_no(data.getTrace_no());
        d.setTerminal_id(data.getTerminal_id());
        d.setOld_trace_no(data.getOld_trace_no());
        d.setTrade_no(data.getTrade_no());
        // The int state is copied by value, so later changes to the record do not reach the
        // receipt.
        d.setState(data.getState());
        d.setMore_decription(data.getMore_decription());
        d.setFee_type(data.getFee_type());
        d.setExchange_rate(data.getExchange_rate());
        d.setTime_zone(data.getTime_zone());
        // Copied as an int like state, while the remaining fields are String references.
        d.setCheck_later_nm(data.getCheck_later_nm());
        d.setInterest_taker(data.getInterest_taker());
        d.setService_charges(data.getService_charges());
        // The result has stub false and store_id null.
        return d;
    }


}
