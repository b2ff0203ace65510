package norbeto.ums.com.ffdzpay.bean;

/**
 * A gateway answer: result is the call's outcome, data what the call answers.
 */
public class GatewayResponse<D> {

    private Result result;
    private D data;

    public Result getResult() {
        return result;
    }

    public D getData() {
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

    /** A trade in an answer, with the outcome of the operation on it. */
    public static class Trade extends WaterRespData {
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
