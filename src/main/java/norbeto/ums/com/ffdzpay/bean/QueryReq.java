package norbeto.ums.com.ffdzpay.bean;

/**
 * Asks the gateway for one trade, found by trade_no.
 */
public class QueryReq {
    private String busi_id;
    private String out_trade_no;
    private String trade_no;

    public void setBusi_id(String busi_id) {
        this.busi_id = busi_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
