/*
 * Holds four int item counts for a store. Each starts at 0 and is exposed through a plain getter
 * and setter.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

public class Meta {
    /**
     * The explicit zeros match Java's default for int fields, so an unset count reads as 0 either
     * way.
     */
    private int total_item_count=0;
    private int total_active_item_count=0;
    /**
     * The zero-priced counts are kept apart from the totals, and no code here keeps them at or
     * below the matching total.
     */
    private int total_zero_priced_item_count=0;
    private int total_zero_priced_active_item_count=0;

    public int getTotal_item_count() {
        return total_item_count;
    }

    public void setTotal_item_count(int total_item_count) {
        this.total_item_count = total_item_count;
    }

    public int getTotal_active_item_count() {
        return total_active_item_count;
    }

    public void setTotal_active_item_count(int total_active_item_count) {
        this.total_active_item_count = total_active_item_count;
    }

    public int getTotal_zero_priced_item_count() {
        return total_zero_priced_item_count;
    }

    public void setTotal_zero_priced_item_count(int total_zero_priced_item_count) {
        this.total_zero_priced_item_count = total_zero_priced_item_count;
    }

    public int getTotal_zero_priced_active_item_count() {
        return total_zero_priced_active_item_count;
    }

    /**
     * Accepts any int, including negative values.
     */
    public void setTotal_zero_priced_active_item_count(int total_zero_priced_active_item_count) {
        this.total_zero_priced_active_item_count = total_zero_priced_active_item_count;
    }
}
