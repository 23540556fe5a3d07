/*
 * Names four payment mode codes and maps a mode code to a display label.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Payment;

public class PaymentMode {
    public static int CashOnDelivery = 1;
    public static int Card = 2;
    public static int WireTransfer = 3;
    public static int Cheque = 4;

    public static String getPaymentModeStr(int modecode, String code) {
        if(modecode == CashOnDelivery)
            return "Cash";
        else if (modecode == Card) {
            // The match is case-sensitive, and code must not be null here.
            return code.contains("paytm") ? "Paytm" : "Pay Online";
        }

        // Codes 3 and 4, and any unknown code, fall through to an empty string.
        return "";
    }

}
