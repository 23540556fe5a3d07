/*
 * Holds a single flag, is_live, which starts false until setIs_live changes it.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

public class PaytmSettings {
    private boolean is_live=false;

    public boolean isIs_live() {
        return is_live;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }
}
