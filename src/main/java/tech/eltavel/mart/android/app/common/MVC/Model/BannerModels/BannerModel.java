/*
 * Holds one banner as plain fields, each with a getter and a setter; nothing is checked, and the
 * arrays are stored and handed out as the same objects.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.BannerModels;

/**
 * A banner with the store or item ids it points to and the search it opens.
 */
public class BannerModel {
    private int banner_id;
    private String title;
    private String description;
    private String image_url;
    /**
     * Either id array is null when not set, so a caller must check it before reading its length.
     */
    private int[] store_ids;
    private int[] store_catalog_item_ids;
    /**
     * The two search parameter objects are held as given and are null when not set.
     */
    private StoreSearchParams store_search_params;
    private UserSearchParams user_search_params;

    public int getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Returns the held array itself, so changing the returned array changes this banner's ids.
     */
    public int[] getStore_ids() {
        return store_ids;
    }

    /**
     * Stores the caller's array without copying it; later changes to that array show up here.
     */
    public void setStore_ids(int[] store_ids) {
        this.store_ids = store_ids;
    }

    public int[] getStore_catalog_item_ids() {
        return store_catalog_item_ids;
    }

    public void setStore_catalog_item_ids(int[] store_catalog_item_ids) {
        this.store_catalog_item_ids = store_catalog_item_ids;
    }

    public StoreSearchParams getStore_search_params() {
        return store_search_params;
    }

    public void setStore_search_params(StoreSearchParams store_search_params) {
        this.store_search_params = store_search_params;
    }

    public UserSearchParams getUser_search_params() {
        return user_search_params;
    }

    public void setUser_search_params(UserSearchParams user_search_params) {
        this.user_search_params = user_search_params;
    }
}
