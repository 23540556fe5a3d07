package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * A condiment that a store offers, as its display text.
 */
public class Condimment {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
