package norbeto.ums.com.ffdzpay.bean;

/**
 * Answer to a QR pre-order: the order's outcome, with the unpaid trade and the qr_code the customer
 * scans to pay it.
 */
public class ScanCodeResponse extends GatewayResponse<ScanCodeResponse.Data> {

    public static class Data extends GatewayResponse.Trade {
        private String qr_code;

        public String getQr_code() {
            return qr_code;
        }
    }
}
