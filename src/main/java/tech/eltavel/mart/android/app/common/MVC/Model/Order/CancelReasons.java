/*
 * Holds one cancel reason as an int id paired with its text. A reason built without calling the
 * setters has id 0 and null text.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Order;

/**
 * One reason the server offers for cancelling an order.
 */
public class CancelReasons {
    private int reason_id;
    private String reason;

    public int getReason_id() {
        return reason_id;
    }

    public void setReason_id(int reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
