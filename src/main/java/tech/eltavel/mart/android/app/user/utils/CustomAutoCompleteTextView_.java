/*
 * Auto-complete text box that reports taps on its compound drawables to a single
 * DrawableClickListener and loads the Poppins regular font when inflated with attributes.
 * setCompoundDrawables records the drawables, and on each ACTION_DOWN onTouchEvent stores the
 * press position in actionX and actionY. It then tests the bottom, top, left and right drawables
 * in that order, and the first hit that is acted on decides the result. Top and bottom hits notify
 * the listener and still let the text view handle the press, while left and right hits notify it,
 * cancel the event and return false. The back key is also dispatched to the view's own key
 * handling before the input method sees it.
 */
package tech.eltavel.mart.android.app.user.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import tech.eltavel.mart.android.app.user.interfaces.DrawableClickListener;

public class CustomAutoCompleteTextView_ extends AppCompatAutoCompleteTextView {
    /**
     * These hold the last values passed to setCompoundDrawables; a null means there is no drawable
     * on that side, and its hit test is skipped.
     */
    private Drawable drawableRight;
    private Drawable drawableBottom;
    private Drawable drawableLeft;
    private Drawable drawableTop;

    public CustomAutoCompleteTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomAutoCompleteTextView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
    }

    private void init(AttributeSet attrs) {

        if (attrs != null) {
            try {
                final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/poppinsregular.ttf");
                setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Remembers the current compound drawables so touches on them can be detected.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        drawableLeft = left;
        drawableRight = right;
        drawableTop = top;
        drawableBottom = bottom;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Works out where a horizontally centred top or bottom drawable sits in view coordinates, then
     * shifts the touch into the drawable's own frame before calling contains. Example: with a
     * width of 400, compound paddings of 20 on each side and a 40-wide drawable with bounds at
     * 0,0, hspace is 360 and left is 20 + 160 = 180. A press at x 200 becomes 20 and falls inside
     * 0..40. It reads actionX and actionY, so it is only valid after onTouchEvent has stored them.
     */
    private boolean isTouchOnVerticalDrawable(Drawable d, boolean bottom) {
        Rect b = d.getBounds();
        int hspace = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int left = getCompoundPaddingLeft() + (hspace - b.width()) / 2;
        // A bottom drawable is measured up from the bottom padding and a top one down from the top
        // padding.
        int top = bottom ? getHeight() - getPaddingBottom() - b.height() : getPaddingTop();
        return b.contains(actionX - left, actionY - top);
    }

    /**
     * Press coordinates in view pixels, truncated to int. They are written only on ACTION_DOWN and
     * shared with isTouchOnVerticalDrawable.
     */
    int actionX, actionY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            actionX = (int) event.getX();
            actionY = (int) event.getY();
            // Top and bottom hits fire the listener but still pass the event to the superclass, so
            // the text view processes the press as usual.
            if (drawableBottom != null && isTouchOnVerticalDrawable(drawableBottom, true)) {
                if (clickListener != null) {
                    clickListener.onClick(DrawableClickListener.DrawablePosition.BOTTOM);
                }
                return super.onTouchEvent(event);
            }

            if (drawableTop != null && isTouchOnVerticalDrawable(drawableTop, false)) {
                if (clickListener != null) {
                    clickListener.onClick(DrawableClickListener.DrawablePosition.TOP);
                }
                return super.onTouchEvent(event);
            }

            // this works for left since container shares 0,0 origin with bounds
            if (drawableLeft != null) {
                Rect bounds = null;
                bounds = drawableLeft.getBounds();

                int x, y;
                // Converts 13 dp to pixels with rounding; at density 2.0 this is 26.5, which
                // truncates to 26.
                int extraTapArea = (int) (13 * getResources().getDisplayMetrics().density + 0.5);

                x = actionX;
                y = actionY;

                // When the raw press misses, both coordinates are pulled back by the margin. Any
                // coordinate that drops to zero or below reverts to its raw value, and y is
                // lowered to x when x is smaller. Example at density 2 with bounds 0,0,48,48: a
                // press at 60,30 becomes 34,4, which is inside, so a tap 12 px right of the icon
                // still counts.
                if (!bounds.contains(actionX, actionY)) {
                    /** Gives extra area for tapping. */
                    x = (int) (actionX - extraTapArea);
                    y = (int) (actionY - extraTapArea);

                    if (x <= 0)
                        x = actionX;
                    if (y <= 0)
                        y = actionY;

                    /** Creates square from the smallest value */
                    if (x < y) {
                        y = x;
                    }
                }

                // Returning false on ACTION_DOWN tells the framework this view does not want the
                // rest of the gesture, so no move or up events follow and the superclass never
                // sees the tap. Without a listener, a hit is ignored and checking goes on to the
                // right drawable.
                if (bounds.contains(x, y) && clickListener != null) {
                    clickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                    event.setAction(MotionEvent.ACTION_CANCEL);

                    return false;
                }

            }

            if (drawableRight != null) {
                Rect bounds = null;
                bounds = drawableRight.getBounds();

                // These are fixed 13 px offsets, not scaled by density like the left margin.
                final int x = (int) (actionX + 13);
                final int y = (int) (actionY - 13);

                // Touch position mirrored from the right edge, with a small tap margin
                int realX = getWidth() - x;
                int realY = y;

                if (realX <= 0) {
                    realX += 13;
                }

                // A press in the top 13 px falls back to the raw y.
                if (realY <= 0) {
                    realY = actionY;
                }

                if (bounds.contains(realX, realY) && clickListener != null) {
                    clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
                    event.setAction(MotionEvent.ACTION_CANCEL);

                    return false;
                }
            }

        }

        // Every other action, and any press that hit nothing, gets the normal text view handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        // Clears the drawable references when the collector finalizes the view. finalize runs at
        // an unspecified time, or not at all.
        drawableRight = null;
        drawableBottom = null;
        drawableLeft = null;
        drawableTop = null;
        super.finalize();
    }

    /**
     * Only one listener is kept, so each call replaces the previous one. Passing null stops all
     * callbacks, after which left and right hits are handled like any other press.
     */
    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    private DrawableClickListener clickListener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key is dispatched directly and never passed to the IME
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.dispatchKeyEvent(event);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 500);
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
