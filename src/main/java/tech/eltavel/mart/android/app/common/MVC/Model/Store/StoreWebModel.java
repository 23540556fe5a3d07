/*
 * Holds one store web page as plain fields, each with a getter and a setter, and no checks. Here
 * status is a boolean, unlike the int status of the other store models. field_weight_value is
 * text, so sorting pages by weight needs a parse: compared as text, "10" comes before "9".
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * A web page of a store, opened from the store details.
 */
public class StoreWebModel {
    private int nid;
    private String title;
    private boolean status;
    private String field_weight_value;
    private int store_id;
    /**
     * An int here, while StoreCatalog and StoreCatalogSection keep owner_user_id as a String.
     */
    private int owner_user_id;
    private String alias;
    private String url;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getField_weight_value() {
        return field_weight_value;
    }

    public void setField_weight_value(String field_weight_value) {
        this.field_weight_value = field_weight_value;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(int owner_user_id) {
        this.owner_user_id = owner_user_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
