/*
 * Holds busiId, busiKey, isVaild and verifyKey as public fields with plain getters and setters.
 * Remote has the same four fields but keeps them private, and neither class converts into the
 * other, so values move between them field by field.
 */
package norbeto.ums.com.ffdzpay.bean;

public class MerchantData {

    public int busiId;
    public String busiKey;
    public int isVaild;
    public String verifyKey;

    public int getBusiId() {
        return busiId;
    }

    public void setBusiId(int busiId) {
        this.busiId = busiId;
    }

    public String getBusiKey() {
        return busiKey;
    }

    public void setBusiKey(String busiKey) {
        this.busiKey = busiKey;
    }

    public int getIsVaild() {
        return isVaild;
    }

    public void setIsVaild(int isVaild) {
        this.isVaild = isVaild;
    }

    public String getVerifyKey() {
        return verifyKey;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }

}
