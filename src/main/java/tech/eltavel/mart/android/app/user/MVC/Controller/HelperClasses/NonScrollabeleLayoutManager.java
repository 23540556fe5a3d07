package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A vertical grid that never scrolls by itself, so it scrolls with the page that holds it.
 */
public class NonScrollabeleLayoutManager extends GridLayoutManager {

    public NonScrollabeleLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
