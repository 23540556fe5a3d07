package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A vertical grid whose own scrolling can be switched off, for a list inside a scroll view that
 * should scroll with the page instead.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private final boolean isScrollEnabled;

    /**
     * @param spanCount       columns of the grid
     * @param isScrollEnabled false keeps the grid from scrolling vertically by itself
     */
    public CustomGridLayoutManager(Context context, int spanCount, boolean isScrollEnabled) {
        super(context, spanCount);
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
