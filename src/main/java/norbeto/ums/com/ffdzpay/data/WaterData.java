/*
 * Holds one transaction record, persisted by the xUtils ORM as a row of table transaction_data and
 * Serializable so it can be passed whole between components. Each column is a field with a plain
 * getter and setter. All of them are Strings except state and check_later_nm, which are ints. Four
 * columns are also public fields, so code can bypass the accessors, and toString prints every
 * column except those four.
 */
package norbeto.ums.com.ffdzpay.data;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * @Description 流水数据
 */
@Table(name = "transaction_data")
public class WaterData extends BaseEntity implements Serializable {
  @Column private String trace_no;
  @Column private String busi_id;
  @Column private String operator_id;
  @Column private String terminal_id;
  @Column private String store_id;
  /**
   * Kept as a String, so no numeric range or format is checked here; any arithmetic needs the
   * caller to parse it first.
   */
  @Column private String total_fee;
  @Column private String channel_type;
  @Column private String auth_code;
  @Column private String out_trade_no;
  @Column private String pay_subject;
  @Column private String fee_type;
  @Column private String return_code;
  @Column private String trade_no;
  @Column private String channel_trade_no;
  /**
   * begin_time and end_time are plain Strings; the class neither parses nor orders them, so any
   * comparison depends on the format callers write.
   */
  @Column private String begin_time;
  @Column private String end_time;
  /**
   * An int column: a record built without setState stores 0, not null.
   */
  @Column private int state;
  @Column private String trans_type_code;
  @Column private String trans_type;
  @Column private String more_decription;
  @Column private String merchant_name;
  @Column private String old_trace_no;
  @Column private String out_refund_no;
  @Column private String refund_no;
  /**
   * Stored as text, so its precision is whatever string the caller sets.
   */
  @Column private String exchange_rate;
  /**
   * Public, so direct writes and setTime_zone change the same field, and both paths persist alike.
   */
  @Column public String time_zone;
  @Column public String service_charges;
  @Column public String interest_taker;//利润收取者
  /**
   * Public int column; like state, it defaults to 0 when never assigned.
   */
  @Column public int check_later_nm;

  /**
   * Accessors here and below copy values straight in and out with no checks, so null and empty
   * strings are stored as given.
   */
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

  /**
   * Returns the same value as the public field; the getter adds nothing beyond the direct read.
   */
  public String getService_charges() {
    return service_charges;
  }

  public void setService_charges(String service_charges) {
    this.service_charges = service_charges;
  }

  public String getTime_zone() {
    return time_zone;
  }

  public void setTime_zone(String time_zone) {
    this.time_zone = time_zone;
  }

  public String getOut_refund_no() {
    return out_refund_no;
  }

  public void setOut_refund_no(String out_refund_no) {
    this.out_refund_no = out_refund_no;
  }

  public String getRefund_no() {
    return refund_no;
  }

  public void setRefund_no(String refund_no) {
    this.refund_no = refund_no;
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
   * Any int is accepted; no range of states is enforced in this class.
   */
  public void setState(int state) {
    this.state = state;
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

  public void setStore_id(String store_id) {
    this.store_id = store_id;
  }

  public String getTotal_fee() {
    return total_fee;
  }

  /**
   * No parsing happens on set: "12.50" and "1250" are both stored unchanged, so the unit is fixed
   * only by whoever writes it.
   */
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

  public String getTrans_type_code() {
    return trans_type_code;
  }

  public void setTrans_type_code(String trans_type_code) {
    this.trans_type_code = trans_type_code;
  }

  public String getExchange_rate() {
    return exchange_rate;
  }

  public void setExchange_rate(String exchange_rate) {
    this.exchange_rate = exchange_rate;
  }

  /**
   * Each String column is printed inside single quotes, so an unset value shows as
   * trace_no='null', while state prints bare, e.g. state=0; time_zone, service_charges,
   * interest_taker and check_later_nm are left out.
   */
  @Override public String toString() {
    return "WaterData{" +
        "trace_no='" + trace_no + '\'' +
        ", busi_id='" + busi_id + '\'' +
        ", operator_id='" + operator_id + '\'' +
        ", terminal_id='" + terminal_id + '\'' +
        ", store_id='" + store_id + '\'' +
        ", total_fee='" + total_fee + '\'' +
        ", channel_type='" + channel_type + '\'' +
        ", auth_code='" + auth_code + '\'' +
        ", out_trade_no='" + out_trade_no + '\'' +
        ", pay_subject='" + pay_subject + '\'' +
        ", fee_type='" + fee_type + '\'' +
        ", return_code='" + return_code + '\'' +
        ", trade_no='" + trade_no + '\'' +
        ", channel_trade_no='" + channel_trade_no + '\'' +
        ", begin_time='" + begin_time + '\'' +
        ", end_time='" + end_time + '\'' +
        ", state=" + state +
        ", trans_type_code='" + trans_type_code + '\'' +
        ", trans_type='" + trans_type + '\'' +
        ", more_decription='" + more_decription + '\'' +
        ", merchant_name='" + merchant_name + '\'' +
        ", old_trace_no='" + old_trace_no + '\'' +
        ", out_refund_no='" + out_refund_no + '\'' +
        ", refund_no='" + refund_no + '\'' +
        ", exchange_rate='" + exchange_rate + '\'' +
        '}';
  }
}
