/*
 * Two shared static integers serve as test flags, 1 for true and 0 for false.
 */
package tech.eltavel.mart.android.app.user.MVC.Model.Order;

public class IsTestValues {

    public static  int isTestTrue =1;
    public static int isTestFalse = 0;
}
