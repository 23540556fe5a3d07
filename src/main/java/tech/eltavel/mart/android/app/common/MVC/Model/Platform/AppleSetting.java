/*
 * Holds a boolean live flag, false until set, and a text app id that stays null until set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

public class AppleSetting {
    private boolean is_live;
    private String app_id;

    public boolean isIs_live() {
        return is_live;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
