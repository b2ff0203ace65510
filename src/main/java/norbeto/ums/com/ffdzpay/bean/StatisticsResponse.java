package norbeto.ums.com.ffdzpay.bean;

import java.util.List;

/**
 * Answer to a statistics request: the call's outcome and one row per day and channel.
 */
public class StatisticsResponse extends GatewayResponse<List<SumData>> {
}
