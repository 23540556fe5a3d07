/*
 * Declares the callback that reports which side of a view's drawable was clicked.
 */
package tech.eltavel.mart.android.app.user.interfaces;

public interface DrawableClickListener {

    public static enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT,END};
    public void onClick(DrawablePosition target);

}
