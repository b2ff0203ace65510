package norbeto.ums.com.ffdzpay.bean;

/**
 * Asks for one page of trades in a state between beginDate and endDate (yyyyMMddHHmmss, in
 * time_zone). channel_type and trade_no stay out of the request while unset.
 */
public class WaterReq {
    private String busi_id;
    private String operator_id;
    private int state;
    private Integer channel_type;
    private String trade_no;
    private int pageNum;
    private int pageSize;
    private String beginDate;
    private String endDate;
    private String time_zone;

    public void setBusi_id(String busi_id) {
        this.busi_id = busi_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setChannel_type(Integer channel_type) {
        this.channel_type = channel_type;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }
}
