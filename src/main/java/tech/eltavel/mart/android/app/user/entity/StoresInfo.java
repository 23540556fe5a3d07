package tech.eltavel.mart.android.app.user.entity;

/**
 * The account details a request is made for: the user's name, e-mail, password or token, and the
 * address concerned.
 */
public class StoresInfo {
    private String addressId;
    private String email;
    private String password;
    private String userName;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
