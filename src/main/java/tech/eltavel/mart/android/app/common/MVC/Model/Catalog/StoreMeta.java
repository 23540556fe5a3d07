/*
 * Holds four int item counts and one int discount percentage for a store. Each value is read and
 * written through its own getter and setter, with no checks.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

public class StoreMeta {
    /**
     * Any count never set reads as 0, because Java zeroes int fields.
     */
    private int total_item_count;
    private int total_active_item_count;
    /**
     * The zero-priced counts are stored separately from the totals, and nothing here keeps them at
     * or below total_item_count.
     */
    private int total_zero_priced_item_count;
    private int total_zero_priced_active_item_count;

    /**
     * Stored as a whole number, so a fractional value such as 12.5 must be cast or rounded before
     * it is set.
     */
    private int max_store_catalog_item_discount_percent;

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

    public void setTotal_zero_priced_active_item_count(int total_zero_priced_active_item_count) {
        this.total_zero_priced_active_item_count = total_zero_priced_active_item_count;
    }

    public int getMax_store_catalog_item_discount_percent() {
        return max_store_catalog_item_discount_percent;
    }

    /**
     * Accepts any int, including negative values or values over 100.
     */
    public void setMax_store_catalog_item_discount_percent(int max_store_catalog_item_discount_percent) {
        this.max_store_catalog_item_discount_percent = max_store_catalog_item_discount_percent;
    }
}
