package tech.eltavel.mart.android.app.common.MVC.Model.Order;

/**
 * Search parameters for one store's orders, sent as Gson JSON.
 */
public class SearchParams {
    private int store_id;
    private int pageStart;

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }
}
