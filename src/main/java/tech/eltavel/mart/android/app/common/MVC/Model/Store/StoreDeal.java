package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * A store deal: a discount percent that applies from a minimum order amount. delivery_modes lists
 * the delivery modes the deal is valid for, or is null. Both amounts are kept as whole numbers,
 * as the app reads them.
 */
public class StoreDeal {
    private int min_order_amount;
    private int discount_pct;
    private String notes;
    private int[] delivery_modes;

    public int getMin_order_amount() {
        return min_order_amount;
    }

    public void setMin_order_amount(double min_order_amount) {
        this.min_order_amount = (int) min_order_amount;
    }

    public int getDiscount_pct() {
        return discount_pct;
    }

    public void setDiscount_pct(double discount_pct) {
        this.discount_pct = (int) discount_pct;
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
