/*
 * A TextView set in the bold Verlag font from assets, applied by every constructor; one
 * constructor also takes the text to show.
 */
package com.quanevo.mobile.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerlagBoldTextView extends TextView {
    public VerlagBoldTextView(Context context) {
        super(context);
        applyBoldFont();
    }

    public VerlagBoldTextView(Context context, String text) {
        super(context);
        applyBoldFont();
        setText(text);
    }

    public VerlagBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBoldFont();
    }

    public VerlagBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBoldFont();
    }

    /**
     * Skipped in the layout editor preview. If the asset cannot be loaded, the exception is
     * printed and the view keeps its default typeface instead of failing construction.
     */
    private void applyBoldFont() {
        if(!isInEditMode()) {
            try {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/verlagp-bold.ttf"), Typeface.BOLD);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
