/*
 * Int codes for a store's open state, where 0 means any state.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

public class StoreOpenStatus {
    public static int Any = 0;
    public static int Open = 1;
    public static int Closed = 2;
}
