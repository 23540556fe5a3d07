package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same gap, in pixels, around and between the items of a list or grid, so the outer
 * edges get the same spacing as the gaps between items.
 * displayMode: 0 takes the arrangement from the RecyclerView's layout manager (a grid, or a
 * horizontal or vertical list), 1 treats the list as horizontal, 2 as vertical and 3 as a grid.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final int FROM_LAYOUT_MANAGER = 0;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;
    private static final int GRID = 3;

    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int mode = displayMode == FROM_LAYOUT_MANAGER ? modeOf(layoutManager) : displayMode;

        if (mode == HORIZONTAL) {
            outRect.left = spacing;
            outRect.right = position == itemCount - 1 ? spacing : 0;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else if (mode == VERTICAL) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = position == itemCount - 1 ? spacing : 0;
        } else if (mode == GRID && layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int column = position % spanCount;
            int rows = (itemCount + spanCount - 1) / spanCount;
            // Each column gives up part of its side gaps so every column keeps the same width.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = spacing;
            outRect.bottom = position / spanCount == rows - 1 ? spacing : 0;
        }
    }

    private int modeOf(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return GRID;
        }
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            return HORIZONTAL;
        }
        return VERTICAL;
    }
}
