/*
 * Holds a platform's payment section, a currency code and a list of per-method settings, each
 * written and read through a plain setter and getter with no checks or defaults.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMethodSettings;

/**
 * payment_methods_settings stays null until set; the parser leaves it unset for an empty list.
 */
public class PaymentSettings {
    /**
     * Stored exactly as given; nothing here checks its format or whether it is null.
     */
    private String currency_code;
    private List<PaymentMethodSettings> payment_methods_settings;

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object, and a caller must handle null.
     */
    public List<PaymentMethodSettings> getPayment_methods_settings() {
        return payment_methods_settings;
    }

    public void setPayment_methods_settings(List<PaymentMethodSettings> payment_methods_settings) {
        this.payment_methods_settings = payment_methods_settings;
    }
}
