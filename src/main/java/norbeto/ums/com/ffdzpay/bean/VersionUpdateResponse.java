package norbeto.ums.com.ffdzpay.bean;

/**
 * Latest app version and the address its package is downloaded from.
 */
public class VersionUpdateResponse {

    private String appVer;
    private String appUrl;

    public String getAppVer() {
        return appVer;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
