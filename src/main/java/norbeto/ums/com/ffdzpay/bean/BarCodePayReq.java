/*
 * Holds the fields of a barcode payment request as one mutable object that callers fill field by
 * field and then read back or log through toString. Every field has a plain getter and setter that
 * neither checks nor converts its value. All fields except dynamic_id_type are also public, so
 * they can be set directly without the setters. Unset int fields read as 0 and unset String fields
 * read as null.
 */
package norbeto.ums.com.ffdzpay.bean;

public class BarCodePayReq {
    public String busi_id;
    public String operator_id;
    public String terminal_id;
    public String merchant_params;
    public String store_id;
    /**
     * Stored as an int with no range check. A value above 2147483647 cannot be held, and zero or
     * negative values pass through unchanged.
     */
    public int total_fee;
    public int channel_type;
    public String auth_code;
    public String out_trade_no;
    public String pay_subject;
    public String fee_type;
    /**
     * This is the one private field, so outside code reaches it only through getDynamic_id_type
     * and setDynamic_id_type, unlike its public neighbours.
     */
    private String dynamic_id_type;
    public String time_zone;
    public int check_later_nm;
    public String interest_taker;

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

    /**
     * Returns null until setDynamic_id_type is called, since that setter is the only way to set
     * this field.
     */
    public String getDynamic_id_type() {
        return dynamic_id_type;
    }

    public void setDynamic_id_type(String dynamic_id_type) {
        this.dynamic_id_type = dynamic_id_type;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    @Override
    public String toString() {
        // Builds the text in declaration order and wraps each String value in single quotes. A
        // null String prints as the word null inside the quotes, so an unset busi_id gives
        // busi_id='null'. check_later_nm is an int but is quoted the same way, so a value of 3
        // appears as check_later_nm='3', while a total_fee of 100 appears unquoted as
        // total_fee=100.
        return "BarCodePayReq{" +
                "busi_id='" + busi_id + '\'' +
                ", operator_id='" + operator_id + '\'' +
                ", terminal_id='" + terminal_id + '\'' +
                ", merchant_params='" + merchant_params + '\'' +
                ", store_id='" + store_id + '\'' +
                ", total_fee=" + total_fee +
                ", channel_type=" + channel_type +
                ", auth_code='" + auth_code + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", pay_subject='" + pay_subject + '\'' +
                ", fee_type='" + fee_type + '\'' +
                ", dynamic_id_type='" + dynamic_id_type + '\'' +
                ", time_zone='" + time_zone + '\'' +
                ", check_later_nm='" + check_later_nm + '\'' +
                ", interest_taker='" + interest_taker + '\'' +
                '}';
    }
}
