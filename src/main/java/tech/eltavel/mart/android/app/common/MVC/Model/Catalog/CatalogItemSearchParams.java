/*
 * Carries the filters for one catalog item search, each with a getter and setter and no checks or
 * defaults. Most fields are boxed types or arrays, so they can stay unset; pageStart is the one
 * plain int. Location, paging, store scope, category options and several flags combine in one
 * object.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

/**
 * Search parameters for catalog items, sent to the server as JSON. The boxed fields start null,
 * and Gson leaves null fields out, so a filter that was never set is not sent at all.
 */
public class CatalogItemSearchParams {
    private String name;
    /**
     * A Boolean with three states: null leaves this filter out, while true and false both take
     * part in the search.
     */
    private Boolean featured;
    /**
     * Latitude and longitude are set apart, so one can be sent without the other; nothing here
     * makes the pair be set together.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The only primitive field, so it is never null and is always sent; left unset it goes out as
     * 0. For example, a search that sets only name still carries pageStart 0, while pageSize stays
     * null and is left out.
     */
    private int pageStart;
    private Integer pageSize;
    private Integer store_set_id;
    private Integer store_catalog_id;
    private Integer store_catalog_section_id;
    /**
     * Arrays start null and are left out until set. An empty array is not null, so it is sent as
     * an empty JSON array. The setter keeps the caller's array itself, so changing that array
     * later changes this search.
     */
    private int[] store_category_ids;
    private int[] catalog_item_category_option_ids;
    private Boolean store_status;
    private Boolean only_max_discount_item_per_store;
    private Boolean with_user_order_counts;
    /**
     * An Integer whose values are not interpreted here; null leaves it out.
     */
    private Integer open_time_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getStore_set_id() {
        return store_set_id;
    }

    public void setStore_set_id(Integer store_set_id) {
        this.store_set_id = store_set_id;
    }

    public Integer getStore_catalog_id() {
        return store_catalog_id;
    }

    public void setStore_catalog_id(Integer store_catalog_id) {
        this.store_catalog_id = store_catalog_id;
    }

    public Integer getStore_catalog_section_id() {
        return store_catalog_section_id;
    }

    public void setStore_catalog_section_id(Integer store_catalog_section_id) {
        this.store_catalog_section_id = store_catalog_section_id;
    }

    public int[] getStore_category_ids() {
        return store_category_ids;
    }

    public void setStore_category_ids(int[] store_category_ids) {
        this.store_category_ids = store_category_ids;
    }

    public int[] getCatalog_item_category_option_ids() {
        return catalog_item_category_option_ids;
    }

    public void setCatalog_item_category_option_ids(int[] catalog_item_category_option_ids) {
        this.catalog_item_category_option_ids = catalog_item_category_option_ids;
    }

    public Boolean getStore_status() {
        return store_status;
    }

    public void setStore_status(Boolean store_status) {
        this.store_status = store_status;
    }

    public Boolean getOnly_max_discount_item_per_store() {
        return only_max_discount_item_per_store;
    }

    public void setOnly_max_discount_item_per_store(Boolean only_max_discount_item_per_store) {
        this.only_max_discount_item_per_store = only_max_discount_item_per_store;
    }

    public Boolean getWith_user_order_counts() {
        return with_user_order_counts;
    }

    public void setWith_user_order_counts(Boolean with_user_order_counts) {
        this.with_user_order_counts = with_user_order_counts;
    }

    public Integer getOpen_time_type() {
        return open_time_type;
    }

    public void setOpen_time_type(Integer open_time_type) {
        this.open_time_type = open_time_type;
    }
}
