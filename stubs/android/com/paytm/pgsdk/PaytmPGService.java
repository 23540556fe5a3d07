// Stand-in for the Paytm payment service (a payment service that can't run here): answers unpaid unless a test says paid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {
    private static String testTransactionId;

    private PaytmOrder order;

    /** Test hook: the TXNID the next transactions answer with; null (the default) means unpaid. */
    public static void setTestTransactionId(String transactionId) {
        testTransactionId = transactionId;
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /** Answers onTransactionResponse with a successful TXNID when a test says paid, else the sheet is closed unpaid. */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        if (testTransactionId == null) {
            callback.onBackPressedCancelTransaction();
            return;
        }
        Bundle response = new Bundle();
        response.putString("TXNID", testTransactionId);
        response.putString("STATUS", "TXN_SUCCESS");
        if (order != null && order.getRequestParamMap() != null) {
            response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
            response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        }
        callback.onTransactionResponse(response);
    }
}
