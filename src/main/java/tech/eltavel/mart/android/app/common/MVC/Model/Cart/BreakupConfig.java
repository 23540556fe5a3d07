/*
 * Holds a single flag, silent, which starts true until setSilent changes it.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Cart;

public class BreakupConfig {
    private boolean silent=true;

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
