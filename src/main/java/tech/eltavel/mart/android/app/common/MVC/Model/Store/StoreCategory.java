/*
 * Holds one store category as five plain fields, each with a getter and a setter; the setters
 * store values unchanged and nothing is validated. The id and status start at 0, and the name and
 * both URLs start at null until set, so a caller that shows the image or icon must handle null.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * A store category, such as a cuisine.
 */
public class StoreCategory {
    private int store_category_id;
    private int status;
    private String name;
    private String image_url;
    private String icon_url;

    public int getStore_category_id() {
        return store_category_id;
    }

    public void setStore_category_id(int store_category_id) {
        this.store_category_id = store_category_id;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
