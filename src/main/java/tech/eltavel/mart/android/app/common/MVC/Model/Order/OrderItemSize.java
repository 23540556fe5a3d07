package tech.eltavel.mart.android.app.common.MVC.Model.Order;

/**
 * The size chosen for an order line. id is the size's index in the catalog item's size list.
 */
public class OrderItemSize {
    private int id;
    private String name;
    private double price;
    private int store_catalog_item_size_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getStore_catalog_item_size_id() {
        return store_catalog_item_size_id;
    }

    public void setStore_catalog_item_size_id(int store_catalog_item_size_id) {
        this.store_catalog_item_size_id = store_catalog_item_size_id;
    }
}
