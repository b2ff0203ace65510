package norbeto.ums.com.ffdzpay.bean;

/**
 * Answer to a bar code payment: the payment's outcome, with the paid trade.
 */
public class BarCodeResponse extends GatewayResponse<GatewayResponse.Trade> {
}
