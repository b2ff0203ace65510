/*
 * Holds one payment channel as an id, a numeric paymentType and a paymentName, each reached only
 * through its setter and getter; paymentType reads 0 until it is set.
 */
package norbeto.ums.com.ffdzpay.bean;

public class Channel {

    private String id;
    private int paymentType;
    private String paymentName;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPaymentName() {
        return paymentName;
    }

}
