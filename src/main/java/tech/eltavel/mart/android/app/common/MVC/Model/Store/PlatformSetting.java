/*
 * Holds one store flag, is_sponsored, which reads false until set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * Platform settings of a store.
 */
public class PlatformSetting {
    private boolean is_sponsored;

    public boolean isIs_sponsored() {
        return is_sponsored;
    }

    public void setIs_sponsored(boolean is_sponsored) {
        this.is_sponsored = is_sponsored;
    }
}
