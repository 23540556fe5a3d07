/*
 * Measures each visible child in onMeasure to choose a side for the layout, then in onLayout
 * counts the visible children again and spaces their centres by equal angles on one circle around
 * the centre. GONE children are skipped in both passes and take no slot, so hiding a child spreads
 * the rest over the whole circle.
 */
package tech.eltavel.mart.android.app.user.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A square layout that places its children evenly around a circle, the first at the top and the
 * rest clockwise; a single child sits in the centre. The discount roulette turns the whole layout
 * with animate().rotation(...).
 */
public class CircularLayout extends ViewGroup {

    public CircularLayout(Context context) {
        super(context);
    }

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // A direction with no limit lets children size to their content; a limited one caps them
        // at the layout's size with AT_MOST.
        int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? childSpec
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? childSpec
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            measureChild(child, childWidthSpec, childHeightSpec);
            // maxChild, the longest side of any visible child, decides the size only when both
            // directions are unbounded.
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }

        int size;
        // The bounded side wins, so width AT_MOST 600 with height UNSPECIFIED gives 600; with both
        // bounded the smaller one is used.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            size = maxChild;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int visible = 0;
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                visible++;
                maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
            }
        }
        if (visible == 0) {
            return;
        }
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        // The radius keeps half the largest child inside the shorter side: 600 by 600 with
        // 100-pixel children gives (600 - 100) / 2 = 250. Clamping at 0 stops children wider than
        // the view from flipping the circle.
        float radius = visible == 1 ? 0 : Math.max(0, (Math.min(r - l, b - t) - maxChild) / 2f);
        double step = 2 * Math.PI / visible;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Subtracting a quarter turn puts index 0 straight up, and since y grows downward a
            // rising angle runs clockwise: with four children, index 1 lands at angle 0, on the
            // right.
            double angle = index * step - Math.PI / 2;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // cx and cy are measured from the layout's own corner, matching the parent-relative
            // coordinates that child.layout expects.
            int left = Math.round((float) (cx + radius * Math.cos(angle)) - childWidth / 2f);
            int top = Math.round((float) (cy + radius * Math.sin(angle)) - childHeight / 2f);
            child.layout(left, top, left + childWidth, top + childHeight);
            index++;
        }
    }
}
