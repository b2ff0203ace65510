package norbeto.ums.com.ffdzpay.bean;

import java.util.List;

/**
 * Answer to a trade list request: the call's outcome, the number of trades matching the filters
 * and the requested page of them (no list when nothing matches).
 */
public class WaterTotalResp {

    private Result result;
    private Data data;

    public Result getResult() {
        return result;
    }

    public Data getData() {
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

    public static class Data {
        private int count;
        private List<WaterRespData> list;

        public int getCount() {
            return count;
        }

        public List<WaterRespData> getList() {
            return list;
        }
    }
}
