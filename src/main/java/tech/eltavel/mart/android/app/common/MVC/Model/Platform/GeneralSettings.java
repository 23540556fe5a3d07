package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

/**
 * Both fields are primitives, so a section that was never filled in reads as kilometres
 * (use_miles false) and a page size of 0.
 */
public class GeneralSettings {
    private boolean use_miles;
    private int default_page_size;

    public boolean isUse_miles() {
        return use_miles;
    }

    public void setUse_miles(boolean use_miles) {
        this.use_miles = use_miles;
    }

    public int getDefault_page_size() {
        return default_page_size;
    }

    public void setDefault_page_size(int default_page_size) {
        this.default_page_size = default_page_size;
    }
}
