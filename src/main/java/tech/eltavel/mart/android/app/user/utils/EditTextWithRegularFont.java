/*
 * Edit text that applies the Poppins regular asset font when inflated with attributes, using the
 * same init pattern as the other font widgets in this package. Each constructor passes its
 * attribute set, and the constructor without attributes passes null, so no font is set in that
 * case.
 */
package tech.eltavel.mart.android.app.user.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithRegularFont extends AppCompatEditText {

    public EditTextWithRegularFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public EditTextWithRegularFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditTextWithRegularFont(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {

        // Typeface.createFromAsset throws if the file cannot be read. The catch keeps the view
        // usable with its default font.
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
