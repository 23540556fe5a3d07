/*
 * Holds five display strings with plain accessors and no logic; nothing here computes them, and
 * each is stored as set and null until then.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

/**
 * Values the platform derives for display: the currency symbol and the site's name, slogan and logo.
 */
public class DerivedSettings {
    /**
     * currency_symbol is text rather than a code, and it is shown as given.
     */
    private String currency_symbol;
    private String site_name;
    private String site_slogan;
    /**
     * logo_url and logo_url_absolute are separate fields; setting one neither fills nor updates
     * the other, so both must be set for either to be available.
     */
    private String logo_url;
    private String logo_url_absolute;

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getSite_slogan() {
        return site_slogan;
    }

    public void setSite_slogan(String site_slogan) {
        this.site_slogan = site_slogan;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getLogo_url_absolute() {
        return logo_url_absolute;
    }

    public void setLogo_url_absolute(String logo_url_absolute) {
        this.logo_url_absolute = logo_url_absolute;
    }
}
