/*
 * Holds one refund request, filled only through setters; nothing in the class reads the fields
 * back, so the caller must set every field the gateway needs before the object is sent.
 */
package norbeto.ums.com.ffdzpay.bean;

/**
 * Refunds refund_fee (in cents) of the paid trade trade_no.
 */
public class RefundReq {
    private String busi_id;
    private String operator_id;
    private String terminal_id;
    private String out_trade_no;
    private String trade_no;
    private String out_refund_no;
    /**
     * An int, so an unset fee stays 0 where unset strings stay null; 1050 asks to refund 10.50.
     */
    private int refund_fee;
    private String fee_type;
    private String time_zone;
    private String refund_subject;

    public void setBusi_id(String busi_id) {
        this.busi_id = busi_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setOut_refund_no(String out_refund_no) {
        this.out_refund_no = out_refund_no;
    }

    public void setRefund_fee(int refund_fee) {
        this.refund_fee = refund_fee;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setRefund_subject(String refund_subject) {
        this.refund_subject = refund_subject;
    }
}
