package norbeto.ums.com.ffdzpay.bean;

/**
 * Answer to a refund: the refund's outcome, with the refunded trade and the refund's numbers.
 */
public class RefundResponse extends GatewayResponse<RefundResponse.Data> {

    public static class Data extends GatewayResponse.Trade {
        private String refund_no;
        private String out_refund_no;
        private int refund_fee;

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
