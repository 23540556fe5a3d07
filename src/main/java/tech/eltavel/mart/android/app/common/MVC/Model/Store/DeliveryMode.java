/*
 * Int codes for delivery modes. BOTH has no initializer, so it holds 0.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

public class DeliveryMode {

    public static int Delivery = 1;
    public static int Pickup = 2;
    public static int BOTH;
    public static int Dinein = 3;
}
