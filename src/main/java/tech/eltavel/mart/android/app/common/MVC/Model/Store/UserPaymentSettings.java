package tech.eltavel.mart.android.app.common.MVC.Model.Store;

import java.util.List;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMethodSettings;

/**
 * The payment methods that a store accepts from users. The list is null when the store sends
 * none.
 */
public class UserPaymentSettings {
    private List<PaymentMethodSettings> payment_methods_settings;

    public List<PaymentMethodSettings> getPayment_methods_settings() {
        return payment_methods_settings;
    }

    public void setPayment_methods_settings(List<PaymentMethodSettings> payment_methods_settings) {
        this.payment_methods_settings = payment_methods_settings;
    }
}
