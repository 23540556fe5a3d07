/*
 * Holds one size choice of a catalog item: its name, price, default and discount flags, and its
 * size id, with a getter and setter each and no checks.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

/**
 * One size of a catalog item, with its own price.
 */
public class ItemSize {
    private String name;
    private double price;
    /**
     * Both flags are primitive booleans, so an unset flag reads false: a size is not the default
     * and is discountable unless set otherwise.
     */
    private boolean is_default;
    private boolean is_not_discountable;
    /**
     * Reads 0 until set.
     */
    private int store_catalog_item_size_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean is_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public boolean isIs_not_discountable() {
        return is_not_discountable;
    }

    public void setIs_not_discountable(boolean is_not_discountable) {
        this.is_not_discountable = is_not_discountable;
    }

    public int getStore_catalog_item_size_id() {
        return store_catalog_item_size_id;
    }

    public void setStore_catalog_item_size_id(int store_catalog_item_size_id) {
        this.store_catalog_item_size_id = store_catalog_item_size_id;
    }
}
