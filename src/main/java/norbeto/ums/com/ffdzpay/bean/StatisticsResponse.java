package norbeto.ums.com.ffdzpay.bean;

import java.util.List;

/**
 * Answer to a statistics request: the call's outcome and one row per day and channel.
 */
public class StatisticsResponse {

    private Result result;
    private List<SumData> data;

    public Result getResult() {
        return result;
    }

    public List<SumData> getData() {
        return data;
    }

    public static class Result {
        private String return_code;
        private String return_msg;

        public String getReturn_code() {
            return return_code;
        }

        public String getReturn_msg() {
            return return_msg;
        }
    }
}
