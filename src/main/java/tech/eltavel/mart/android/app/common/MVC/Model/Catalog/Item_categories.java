/*
 * Holds one item category as a plain bean of an int id, an int status code and a name, each read
 * and written only through its own getter and setter, with no check on any value.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

/**
 * An item category that a catalog item can belong to.
 */
public class Item_categories {
    private int item_category_id;
    private int status;
    private String name;

    public int getItem_category_id() {
        return item_category_id;
    }

    public void setItem_category_id(int item_category_id) {
        this.item_category_id = item_category_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
