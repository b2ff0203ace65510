/*
 * Holds a company's settings as public fields, each also wrapped by a getter and setter that store
 * and return the value unchanged. Flags such as useable, delFlag, refundAtScene and isUploadGoods
 * are plain ints, so nothing here limits them to particular values. Every int field reads 0 until
 * it is set.
 */
package norbeto.ums.com.ffdzpay.bean;

public class Company {

    public int id;
    public String name;
    public String code;
    public int useable;
    public int delFlag;
    /**
     * amountLimit is kept as a String rather than a number. Any caller comparing it with an amount
     * must parse it first and handle null or non-numeric text itself.
     */
    public String amountLimit;
    public int chargeMode;
    public int refundAtScene;
    public int profit;
    public int timeLimit;
    public int isUploadGoods;
    /**
     * Stored as given with no format check, and null until it is set.
     */
    public String privateUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUseable() {
        return useable;
    }

    public void setUseable(int useable) {
        this.useable = useable;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getAmountLimit() {
        return amountLimit;
    }

    public void setAmountLimit(String amountLimit) {
        this.amountLimit = amountLimit;
    }

    public int getRefundAtScene() {
        return refundAtScene;
    }

    public void setRefundAtScene(int refundAtScene) {
        this.refundAtScene = refundAtScene;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getIsUploadGoods() {
        return isUploadGoods;
    }

    public void setIsUploadGoods(int isUploadGoods) {
        this.isUploadGoods = isUploadGoods;
    }

    public String getPrivateUrl() {
        return privateUrl;
    }

    public void setPrivateUrl(String privateUrl) {
        this.privateUrl = privateUrl;
    }

}
