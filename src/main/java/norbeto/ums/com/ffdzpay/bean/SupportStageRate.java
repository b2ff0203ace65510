package norbeto.ums.com.ffdzpay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Installment rates for one interest payer (type "CUSTOMER" or "MERCHANT"): each rate's key is a
 * number of stages and its value the fee in percent of the amount. A new instance has no rates.
 */
public class SupportStageRate {

    private String type;
    private List<Rate> rate = new ArrayList<>();

    public String getType() {
        return type;
    }

    public List<Rate> getRate() {
        return rate;
    }

    public static class Rate {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
