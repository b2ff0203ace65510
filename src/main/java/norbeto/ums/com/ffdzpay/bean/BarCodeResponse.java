package norbeto.ums.com.ffdzpay.bean;

/**
 * Answer to a bar code payment: result is the call's outcome, data the payment's, with the paid trade.
 */
public class BarCodeResponse {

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
