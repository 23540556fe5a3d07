/*
 * Maps order states to the int codes 0, 10, 15 and 100, leaving gaps between them.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Order;

public class OrderStatus {
    public static int Pending = 0;
    public static int Confirmed = 10;
    public static int Completed = 15;
    public static int Cancelled = 100;
}
