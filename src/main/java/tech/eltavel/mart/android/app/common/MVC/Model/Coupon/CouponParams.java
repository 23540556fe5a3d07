/*
 * Carries a store id and a store set id. Both are int and start at 0, so an unset id reads as 0
 * rather than null.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Coupon;

public class CouponParams {
    private int store_id = 0;
    private int store_set_id = 0;


    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getStore_set_id() {
        return store_set_id;
    }

    public void setStore_set_id(int store_set_id) {
        this.store_set_id = store_set_id;
    }
}
