package norbeto.ums.com.ffdzpay.bean;

/**
 * Answer to a QR pre-order: result is the call's outcome, data the order's, with the unpaid trade
 * and the qr_code the customer scans to pay it.
 */
public class ScanCodeResponse {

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
        private String qr_code;

        public String getReturn_code() {
            return return_code;
        }

        public String getReturn_msg() {
            return return_msg;
        }

        public String getQr_code() {
            return qr_code;
        }
    }
}
