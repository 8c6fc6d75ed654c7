/*
 * A TextView that sets the light Verlag font from assets in each of its constructors, passing a
 * style to setTypeface along with it.
 */
package com.quanevo.mobile.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerlagLightTextView extends TextView {
    public VerlagLightTextView(Context context) {
        super(context);
        applyLightFont();
    }

    public VerlagLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightFont();
    }

    public VerlagLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyLightFont();
    }

    private void applyLightFont() {
        // In the layout editor preview, where isInEditMode is true, nothing is loaded and the
        // default typeface is shown.
        if(!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/verlagp-light.ttf"), Typeface.BOLD);
        }
    }
}
