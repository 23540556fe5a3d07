/*
 * Carries one draft cart between the app and its SQLite table as plain fields with no logic. The
 * cart contents travel as a single JSON string in cart_json. store_id, user_id, store_name, type
 * and save_time sit beside it as separate fields, so they can be read without parsing the cart
 * JSON.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

/**
 * One saved draft cart of DraftOrderDb. cart_id is 0 until the row is read back from the table,
 * where SQLite assigned it; cart_json holds the PartnerOrderDetail as JSON.
 */
public class DraftOrderModel {
    private int cart_id;
    private int store_id;
    private int user_id;
    private String type;
    private String store_name;
    /**
     * Plain text with no format set by this class; comparing two save times by string order works
     * only if every writer uses a sortable format.
     */
    private String save_time;
    private String cart_json;

    public int getCart_id() {
        return cart_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public String getCart_json() {
        return cart_json;
    }

    public void setCart_json(String cart_json) {
        this.cart_json = cart_json;
    }
}
