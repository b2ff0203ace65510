package norbeto.ums.com.ffdzpay.bean;

/**
 * Answer to a trade query: result is the call's outcome, data the query's, with the trade found.
 */
public class QueryResponse {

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

    public static class Data extends WaterRespData {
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
