/*
 * Holds one catalog of a store set as plain fields with getters and setters, with no checks or
 * conversions. Its ids are ints that read 0 when unset, and every text field starts null.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

/**
 * A catalog of a store set. status is kept as text.
 */
public class Catalog {
    private int catalog_id;
    private int store_set_id;
    private String name;
    private String description;
    /**
     * This status is a String, while CatalogItem and the brand models keep status as an int, so
     * comparing them needs a conversion first.
     */
    private String status;
    private String image_url;
    /**
     * Image and icon come as URLs here, not as file ids as in BrandCatalog.
     */
    private String icon_url;

    public int getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public int getStore_set_id() {
        return store_set_id;
    }

    public void setStore_set_id(int store_set_id) {
        this.store_set_id = store_set_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
