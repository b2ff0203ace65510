package norbeto.ums.com.ffdzpay.bean;

import java.util.List;

/**
 * Answer to a trade list request: the call's outcome, the number of trades matching the filters
 * and the requested page of them (no list when nothing matches).
 */
public class WaterTotalResp extends GatewayResponse<WaterTotalResp.Data> {

    public static class Data {
        private int count;
        private List<WaterRespData> list;

        public int getCount() {
            return count;
        }

        public List<WaterRespData> getList() {
            return list;
        }
    }
}
