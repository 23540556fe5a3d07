// Stand-in for the Razorpay checkout (a payment service that can't run here): answers unpaid unless a test says paid.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {
    /** Error code passed to onPaymentError when the sheet is closed without paying. */
    private static final int PAYMENT_CANCELED = 0;

    private static String testPaymentId;

    private int image;

    /** Test hook: the payment id the next sheets answer with; null (the default) means unpaid. */
    public static void setTestPaymentId(String paymentId) {
        testPaymentId = paymentId;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /** Opens the payment sheet; the answer goes to the activity when it is a PaymentResultListener. */
    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        if (testPaymentId != null) {
            listener.onPaymentSuccess(testPaymentId);
        } else {
            listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user");
        }
    }
}
