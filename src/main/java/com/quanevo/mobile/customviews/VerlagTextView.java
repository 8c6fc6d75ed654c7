/*
 * A TextView that applies the book-weight Verlag font from assets in every constructor, creating a
 * new Typeface from the asset file for each instance.
 */
package com.quanevo.mobile.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerlagTextView extends TextView {
    public VerlagTextView(Context context) {
        super(context);
        applyBookFont();
    }

    public VerlagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBookFont();
    }

    public VerlagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBookFont();
    }

    private void applyBookFont() {
        // Preview rendering in the layout editor skips the asset load and keeps the default
        // typeface.
        if(!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/verlagp-book.ttf"), Typeface.BOLD);
        }
    }
}
