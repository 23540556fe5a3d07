/*
 * Pairs a tip percentage with its label text.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

public class TipPercentage {
    /**
     * Stored as a double, so fractional values such as 2.5 fit. It starts at 0.
     */
    private double tip_pct=0;
    private String text;

    public double getTip_pct() {
        return tip_pct;
    }

    public void setTip_pct(double tip_pct) {
        this.tip_pct = tip_pct;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
