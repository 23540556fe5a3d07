/*
 * Holds seven display labels as plain strings with getters and setters, and no defaults or checks.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

/**
 * Each label is the text the platform uses in place of the app's default word. A label that was
 * never set stays null, so callers supply their own fallback.
 */
public class LabelSettings {
    /**
     * store_label and store_category_label are separate; setting one never derives the other, so a
     * caller that wants both must set both.
     */
    private String store_label;
    private String store_category_label;
    private String catalog_label;
    /**
     * item_label and item_category_label also stand alone; neither is derived from the other.
     */
    private String item_label;
    private String item_category_label;
    /**
     * cart_label and order_label are independent of catalog_label and item_label, so renaming the
     * item wording leaves them as they were.
     */
    private String cart_label;
    private String order_label;

    /**
     * Returns the stored text without trimming or substituting it, so blank input comes back
     * blank.
     */
    public String getStore_label() {
        return store_label;
    }

    public void setStore_label(String store_label) {
        this.store_label = store_label;
    }

    public String getStore_category_label() {
        return store_category_label;
    }

    public void setStore_category_label(String store_category_label) {
        this.store_category_label = store_category_label;
    }

    public String getCatalog_label() {
        return catalog_label;
    }

    public void setCatalog_label(String catalog_label) {
        this.catalog_label = catalog_label;
    }

    public String getItem_label() {
        return item_label;
    }

    public void setItem_label(String item_label) {
        this.item_label = item_label;
    }

    public String getItem_category_label() {
        return item_category_label;
    }

    public void setItem_category_label(String item_category_label) {
        this.item_category_label = item_category_label;
    }

    public String getCart_label() {
        return cart_label;
    }

    public void setCart_label(String cart_label) {
        this.cart_label = cart_label;
    }

    public String getOrder_label() {
        return order_label;
    }

    public void setOrder_label(String order_label) {
        this.order_label = order_label;
    }
}
