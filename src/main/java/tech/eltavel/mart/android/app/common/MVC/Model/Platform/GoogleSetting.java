/*
 * Holds one app id as text, null until set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

public class GoogleSetting {
    private String app_id;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
