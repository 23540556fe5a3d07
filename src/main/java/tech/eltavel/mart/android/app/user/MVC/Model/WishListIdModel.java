/*
 * Holds one store catalog item id as a string, with a plain getter and setter.
 */
package tech.eltavel.mart.android.app.user.MVC.Model;

public class WishListIdModel {

    private String store_catalog_item_id;

    public String getStore_catalog_item_id() {
        return store_catalog_item_id;
    }

    public void setStore_catalog_item_id(String store_catalog_item_id) {
        this.store_catalog_item_id = store_catalog_item_id;
    }
}
