package com.quanevo.mobile.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevo.mobile.R;

/**
 * A tappable row of a form that shows whether its step is done (CHECKED), still to do (UNCHECKED)
 * or missing on confirm (ERROR).
 */
public class CheckTextView extends AppCompatTextView {

    public enum State {
        UNCHECKED, CHECKED, ERROR;

        public int value() {
            return ordinal();
        }
    }

    public CheckTextView(Context context) {
        super(context);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        setTextColor(getResources().getColor(state == State.ERROR.value() ? R.color.quanevo_red
                : state == State.CHECKED.value() ? R.color.green : R.color.gray));
    }
}
