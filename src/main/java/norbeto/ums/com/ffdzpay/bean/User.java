package norbeto.ums.com.ffdzpay.bean;

/**
 * The operator who logged in. userType 2 is an administrator, who may refund.
 */
public class User {

    private int userType;
    private Company company;

    public int getUserType() {
        return userType;
    }

    public Company getCompany() {
        return company;
    }
}
