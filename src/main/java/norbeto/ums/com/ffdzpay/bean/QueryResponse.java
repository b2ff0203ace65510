package norbeto.ums.com.ffdzpay.bean;

/**
 * Answer to a trade query: the query's outcome, with the trade found.
 */
public class QueryResponse extends GatewayResponse<GatewayResponse.Trade> {
}
