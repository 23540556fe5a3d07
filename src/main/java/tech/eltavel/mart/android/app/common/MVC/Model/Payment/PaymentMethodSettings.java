package tech.eltavel.mart.android.app.common.MVC.Model.Payment;

/**
 * One payment method and whether the platform offers it. enabled starts false.
 */
public class PaymentMethodSettings {
    private boolean enabled;
    private String method;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
