/*
 * Bundles four boolean filter flags, each with a getter and a setter. Every flag starts false: the
 * last one explicitly and the rest by Java's default.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

public class SearchParams {
    private boolean activeOnly;
    private boolean currentItemsOnly;
    private boolean havingItemsOnly;
    /**
     * The explicit false matches the default for an unset boolean field, so this flag stays off
     * until setWith_user_order_counts(true) is called.
     */
    private boolean with_user_order_counts= false;

    public boolean isActiveOnly() {
        return activeOnly;
    }

    public void setActiveOnly(boolean activeOnly) {
        this.activeOnly = activeOnly;
    }

    public boolean isCurrentItemsOnly() {
        return currentItemsOnly;
    }

    public void setCurrentItemsOnly(boolean currentItemsOnly) {
        this.currentItemsOnly = currentItemsOnly;
    }

    public boolean isHavingItemsOnly() {
        return havingItemsOnly;
    }

    public void setHavingItemsOnly(boolean havingItemsOnly) {
        this.havingItemsOnly = havingItemsOnly;
    }

    public boolean isWith_user_order_counts() {
        return with_user_order_counts;
    }

    public void setWith_user_order_counts(boolean with_user_order_counts) {
        this.with_user_order_counts = with_user_order_counts;
    }
}
