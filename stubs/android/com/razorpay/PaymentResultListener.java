// Stand-in for the Razorpay checkout's PaymentResultListener (a payment service that can't run here).
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
