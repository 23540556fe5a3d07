/*
 * Holds whether dine-in is on and its minimum order amount, both returned exactly as set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * The dine-in settings of a store.
 */
public class DineinSettings {
    /**
     * Defaults to false, so dine-in reads as off until set.
     */
    private boolean enabled;
    private double minimum_order_amount;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reads 0.0 when never set.
     */
    public double getMinimum_order_amount() {
        return minimum_order_amount;
    }

    public void setMinimum_order_amount(double minimum_order_amount) {
        this.minimum_order_amount = minimum_order_amount;
    }
}
