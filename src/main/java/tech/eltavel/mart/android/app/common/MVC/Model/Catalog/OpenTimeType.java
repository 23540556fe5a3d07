/*
 * Names two int codes, 1 and 2, as public static fields.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

public class OpenTimeType {
    public static int Expired = 1;
    public static int Future = 2;
}
