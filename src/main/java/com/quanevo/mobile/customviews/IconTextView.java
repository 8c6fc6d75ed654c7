/*
 * A TextView that draws its text with the weather-icon font from the app's assets, loaded by every
 * constructor. In the layout editor's preview, where isInEditMode is true, the font is skipped and
 * the default typeface stays.
 */
package com.quanevo.mobile.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconTextView extends TextView {
    public IconTextView(Context context) {
        super(context);
        applyIconFont();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont();
    }

    private void applyIconFont() {
        if(!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/android-iconify-weathericons.ttf"));
        }
    }
}
