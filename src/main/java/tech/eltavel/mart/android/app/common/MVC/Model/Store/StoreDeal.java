package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * A store deal: a discount percent that applies from a minimum order amount. delivery_modes lists
 * the delivery modes the deal is valid for, or is null.
 */
public class StoreDeal {
    private double min_order_amount;
    private double discount_pct;
    private String notes;
    private int[] delivery_modes;

    public double getMin_order_amount() {
        return min_order_amount;
    }

    public void setMin_order_amount(double min_order_amount) {
        this.min_order_amount = min_order_amount;
    }

    public double getDiscount_pct() {
        return discount_pct;
    }

    public void setDiscount_pct(double discount_pct) {
        this.discount_pct = discount_pct;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int[] getDelivery_modes() {
        return delivery_modes;
    }

    public void setDelivery_modes(int[] delivery_modes) {
        this.delivery_modes = delivery_modes;
    }
}
