/*
 * Groups three nested settings objects, each reached through its own getter and replaced whole by
 * its setter.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

/**
 * Groups the apple, google and app settings of api_settings. Each part stays null until set.
 */
public class ApiSetting {
    private AppleSetting apple_settings;
    private GoogleSetting google_settings;
    private AppSettings app_settings;

    /**
     * Returns null when no apple settings were set, so callers must check before reading is_live
     * or app_id.
     */
    public AppleSetting getApple_settings() {
        return apple_settings;
    }

    public void setApple_settings(AppleSetting apple_settings) {
        this.apple_settings = apple_settings;
    }

    public GoogleSetting getGoogle_settings() {
        return google_settings;
    }

    public void setGoogle_settings(GoogleSetting google_settings) {
        this.google_settings = google_settings;
    }

    public AppSettings getApp_settings() {
        return app_settings;
    }

    public void setApp_settings(AppSettings app_settings) {
        this.app_settings = app_settings;
    }
}
