/*
 * Holds the home screen settings as one nested object, which is null until setHome_screen_settings
 * is called.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

public class AppSettings {
    private HomeScreenSettings home_screen_settings;

    public HomeScreenSettings getHome_screen_settings() {
        return home_screen_settings;
    }

    public void setHome_screen_settings(HomeScreenSettings home_screen_settings) {
        this.home_screen_settings = home_screen_settings;
    }
}
