package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * A platform-wide deal shown with a store: its text and discount percent.
 */
public class PlatformDeal {
    private String text;
    private double discount_pct;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getDiscount_pct() {
        return discount_pct;
    }

    public void setDiscount_pct(double discount_pct) {
        this.discount_pct = discount_pct;
    }
}
