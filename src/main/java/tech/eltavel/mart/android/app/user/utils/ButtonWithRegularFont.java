/*
 * Framework Button that loads OpenSans regular from assets, unlike the sibling widgets, which use
 * Poppins. Each constructor forwards to the matching superclass constructor and then calls init,
 * which sets the font only when an attribute set is present.
 */
package tech.eltavel.mart.android.app.user.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonWithRegularFont extends Button {

    /**
     * The four-argument Button constructor exists only from API 21, so this constructor cannot be
     * used on older devices.
     */
    public ButtonWithRegularFont(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs);
    }

    public ButtonWithRegularFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ButtonWithRegularFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ButtonWithRegularFont(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {

        // The font is read from assets again for each instance. A failure is printed to the log
        // and leaves the default typeface.
        if (attrs != null) {
            try {
                final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
                setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
