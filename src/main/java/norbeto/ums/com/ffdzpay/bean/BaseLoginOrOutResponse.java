package norbeto.ums.com.ffdzpay.bean;

/**
 * Common answer of the authapi calls: whether the call succeeded and the gateway's message.
 */
public class BaseLoginOrOutResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
