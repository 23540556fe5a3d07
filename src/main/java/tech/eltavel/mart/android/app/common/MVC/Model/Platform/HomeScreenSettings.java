/*
 * Stores five home screen URL strings in separately numbered fields, each with its own getter and
 * setter and no validation.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

public class HomeScreenSettings {
    /**
     * Each field starts null, so a screen with no URL set reads as null, not as an empty string.
     */
    private String home_screen1_url;
    private String home_screen2_url;
    private String home_screen3_url;
    private String home_screen4_url;
    private String home_screen5_url;


    /**
     * The slots are separate fields rather than a list, so adding a sixth screen needs a new field
     * plus its own getter and setter.
     */
    public String getHome_screen1_url() {
        return home_screen1_url;
    }

    public void setHome_screen1_url(String home_screen1_url) {
        this.home_screen1_url = home_screen1_url;
    }

    public String getHome_screen2_url() {
        return home_screen2_url;
    }

    public void setHome_screen2_url(String home_screen2_url) {
        this.home_screen2_url = home_screen2_url;
    }

    public String getHome_screen3_url() {
        return home_screen3_url;
    }

    public void setHome_screen3_url(String home_screen3_url) {
        this.home_screen3_url = home_screen3_url;
    }

    public String getHome_screen4_url() {
        return home_screen4_url;
    }

    public void setHome_screen4_url(String home_screen4_url) {
        this.home_screen4_url = home_screen4_url;
    }

    public String getHome_screen5_url() {
        return home_screen5_url;
    }

    public void setHome_screen5_url(String home_screen5_url) {
        this.home_screen5_url = home_screen5_url;
    }
}
