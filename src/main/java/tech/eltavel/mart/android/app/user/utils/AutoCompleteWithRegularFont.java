/*
 * Auto-complete text box that loads the Poppins regular font from the app's assets. All three
 * constructors call init, but only a constructor given a non-null attribute set, as when the view
 * is inflated from a layout, actually applies the font.
 */
package tech.eltavel.mart.android.app.user.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class AutoCompleteWithRegularFont extends AppCompatAutoCompleteTextView {

    public AutoCompleteWithRegularFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public AutoCompleteWithRegularFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AutoCompleteWithRegularFont(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {

        // Instances created in code pass null and keep the default typeface. A missing or
        // unreadable asset is printed to the log and also leaves the default typeface.
        if (attrs != null) {
            try {
                final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/poppinsregular.ttf");
                setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
