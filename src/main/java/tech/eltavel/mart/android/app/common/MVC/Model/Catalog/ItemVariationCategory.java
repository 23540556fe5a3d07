/*
 * Holds one group of choices for a catalog item: its name, how it is shown, whether a choice is
 * required, a discount flag, its id, and the list of options. It has plain getters and setters and
 * no checks.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

import java.util.List;

/**
 * A named group of options for a catalog item, such as a set of toppings. display_type tells how
 * the options are shown (for example "radio").
 */
public class ItemVariationCategory {
    private String name;
    private String display_type;
    /**
     * Reads false when unset. Nothing here checks that a required group has any options or a
     * chosen one.
     */
    private boolean required;
    private boolean is_not_discountable;
    private int store_catalog_item_category_id;
    /**
     * Starts null until set. The setter stores the given list and the getter returns that same
     * list, so changes through either reference show in this group.
     */
    private List<ItemVariationCategoryOption> options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isIs_not_discountable() {
        return is_not_discountable;
    }

    public void setIs_not_discountable(boolean is_not_discountable) {
        this.is_not_discountable = is_not_discountable;
    }

    public int getStore_catalog_item_category_id() {
        return store_catalog_item_category_id;
    }

    public void setStore_catalog_item_category_id(int store_catalog_item_category_id) {
        this.store_catalog_item_category_id = store_catalog_item_category_id;
    }

    public List<ItemVariationCategoryOption> getOptions() {
        return options;
    }

    public void setOptions(List<ItemVariationCategoryOption> options) {
        this.options = options;
    }
}
