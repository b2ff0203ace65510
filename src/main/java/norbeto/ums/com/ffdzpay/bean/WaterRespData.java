/*
 * Carries one trade as read from a gateway answer. Its private fields have getters and no setters,
 * so state is the only field outside code can change. GatewayResponse.Trade, and through it the
 * refund and pre-order data, extend it with more fields.
 */
package norbeto.ums.com.ffdzpay.bean;

/**
 * One trade as the gateway reports it. Amounts are in cents; begin_time is the gateway's time,
 * which DateUtil.tranTime converts for time_zone. state is a Constants.getStateByCode code.
 */
public class WaterRespData {
    private String trade_no;
    private String out_trade_no;
    private String channel_trade_no;
    /**
     * Whole cents, so 1999 is 19.99; exchange_rate and service_charges stay strings and are not
     * parsed here.
     */
    private int total_fee;
    private int channel_type;
    private String fee_type;
    private String exchange_rate;
    private String begin_time;
    private String time_zone;
    /**
     * The only public field, so other classes can read or change state without going through the
     * getter.
     */
    public int state;
    private int check_later_nm;
    private String interest_taker;
    private String service_charges;

    public String getTrade_no() {
        return trade_no;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getChannel_trade_no() {
        return channel_trade_no;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public String getFee_type() {
        return fee_type;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public int getState() {
        return state;
    }

    public int getCheck_later_nm() {
        return check_later_nm;
    }

    public String getInterest_taker() {
        return interest_taker;
    }

    public String getService_charges() {
        return service_charges;
    }
}
