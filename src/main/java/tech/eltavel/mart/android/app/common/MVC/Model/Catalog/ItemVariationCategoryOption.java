/*
 * Holds one choice inside a variation group: its name, price, formatted price, flags and id, with
 * plain getters and setters and no checks or arithmetic.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

/**
 * One option inside an ItemVariationCategory. When is_price_pct is true, price is a percentage
 * rather than an amount.
 */
public class ItemVariationCategoryOption {
    private String name;
    private double price;
    /**
     * price_formatted is a number, not text, and nothing here derives it from price, so the two
     * can differ if set separately.
     */
    private double price_formatted;
    private boolean is_price_pct;
    /**
     * All three flags are primitive booleans that read false when unset, so a new option is not a
     * percentage, not the default, and discountable. Nothing here keeps more than one option of a
     * group from being marked default.
     */
    private boolean is_default;
    private boolean is_not_discountable;
    private int store_catalog_item_category_option_id;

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

    public double getPrice_formatted() {
        return price_formatted;
    }

    public void setPrice_formatted(double price_formatted) {
        this.price_formatted = price_formatted;
    }

    public boolean getIs_price_pct() {
        return is_price_pct;
    }

    public void setIs_price_pct(boolean is_price_pct) {
        this.is_price_pct = is_price_pct;
    }

    public boolean getIs_default() {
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

    public int getStore_catalog_item_category_option_id() {
        return store_catalog_item_category_option_id;
    }

    public void setStore_catalog_item_category_option_id(int store_catalog_item_category_option_id) {
        this.store_catalog_item_category_option_id = store_catalog_item_category_option_id;
    }
}
