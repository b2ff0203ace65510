/*
 * Holds one statistics request, filled through setters; only the two dates have getters, so they
 * are the only fields that can be read back from the object.
 */
package norbeto.ums.com.ffdzpay.bean;

/**
 * Asks for the trade totals between beginDate and endDate (yyyyMMddHHmmss, in time_zone).
 */
public class StatisticsRequest {
    private String busi_id;
    private String operator_id;
    /**
     * channel_type and state are plain ints, so they always hold a value, 0 when never set, where
     * WaterReq's Integer channel_type can stay null.
     */
    private int channel_type;
    private int state;
    private String beginDate;
    private String endDate;
    private String time_zone;

    public void setBusi_id(String busi_id) {
        this.busi_id = busi_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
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
