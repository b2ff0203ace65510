package norbeto.ums.com.ffdzpay.bean;

/**
 * Answer to a refund: result is the call's outcome, data the refund's, with the refunded trade and
 * the refund's numbers.
 */
public class RefundResponse {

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
        private String refund_no;
        private String out_refund_no;
        private int refund_fee;

        public String getReturn_code() {
            return return_code;
        }

        public String getReturn_msg() {
            return return_msg;
        }

        public String getRefund_no() {
            return refund_no;
        }

        public String getOut_refund_no() {
            return out_refund_no;
        }

        public int getRefund_fee() {
            return refund_fee;
        }
    }
}
