/*
 * Holds one catalog section as plain fields, each with a getter and a setter, with no checks or
 * computed values. Besides its own id, it repeats the ids of its store, its catalog and its store
 * catalog. A section can therefore be matched to its StoreCatalog by comparing store_catalog_id,
 * without going through the store. Ints start at 0 and strings at null until set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * A section of a store catalog, such as a menu heading.
 */
public class StoreCatalogSection {
    private int store_catalog_section_id;
    private String owner_user_id;
    private int store_id;
    private int catalog_id;
    /**
     * Has the same int type as StoreCatalog's store_catalog_id; an unset field reads 0, the same
     * as an id of 0.
     */
    private int store_catalog_id;
    private String name;
    private String description;
    private String image_url;
    /**
     * Both status and weight take any int; the class enforces no range or meaning, so ordering by
     * weight or filtering by status is left to the caller.
     */
    private int status;
    private int weight;

    public int getStore_catalog_section_id() {
        return store_catalog_section_id;
    }

    public void setStore_catalog_section_id(int store_catalog_section_id) {
        this.store_catalog_section_id = store_catalog_section_id;
    }

    public String getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(String owner_user_id) {
        this.owner_user_id = owner_user_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public int getStore_catalog_id() {
        return store_catalog_id;
    }

    public void setStore_catalog_id(int store_catalog_id) {
        this.store_catalog_id = store_catalog_id;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
