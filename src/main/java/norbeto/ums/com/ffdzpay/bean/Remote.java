/*
 * Holds the same four values as MerchantData (busiId, busiKey, isVaild and verifyKey), but as
 * private fields reachable only through their setters and getters. LoginData carries one Remote,
 * which is null until setRemote is called.
 */
package norbeto.ums.com.ffdzpay.bean;

public class Remote {

    private int busiId;
    private String busiKey;
    private int isVaild;
    private String verifyKey;

    public void setBusiId(int busiId) {
        this.busiId = busiId;
    }

    public int getBusiId() {
        return busiId;
    }

    public void setBusiKey(String busiKey) {
        this.busiKey = busiKey;
    }

    public String getBusiKey() {
        return busiKey;
    }

    public void setIsVaild(int isVaild) {
        this.isVaild = isVaild;
    }

    public int getIsVaild() {
        return isVaild;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }

    public String getVerifyKey() {
        return verifyKey;
    }

}
