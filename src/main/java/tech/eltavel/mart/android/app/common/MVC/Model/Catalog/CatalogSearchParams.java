/*
 * Carries the filter values for a catalog query. Each value is a public field and also has a
 * getter and setter, so callers can use either route.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

public class CatalogSearchParams {
    /**
     * As an Integer this stays null until it is set, so "no store set" differs from 0.
     */
    public Integer store_set_id;
    /**
     * Starts true. The other filters start null instead.
     */
    public boolean status = true;
    /**
     * Null, true and false are three separate states here; null means no value was chosen.
     */
    public Boolean topLevelOnly = null;
    public Boolean featured = null;
    /**
     * Null until set, so an unset parent differs from a parent id of 0.
     */
    public Integer parent_store_category_id = null;

    public Integer getStore_set_id() {
        return store_set_id;
    }

    public void setStore_set_id(Integer store_set_id) {
        this.store_set_id = store_set_id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Boolean getTopLevelOnly() {
        return topLevelOnly;
    }

    public void setTopLevelOnly(Boolean topLevelOnly) {
        this.topLevelOnly = topLevelOnly;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public Integer getParent_store_category_id() {
        return parent_store_category_id;
    }

    public void setParent_store_category_id(Integer parent_store_category_id) {
        this.parent_store_category_id = parent_store_category_id;
    }
}
