/*
 * Form section whose visibility follows an int state: setState stores it and shows the view only
 * for ENABLED (1), hiding it with GONE for any other value, including ints outside the enum.
 */
package com.quanevo.mobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A section of a form that is shown only while its state is ENABLED.
 */
public class InputContainer extends LinearLayout {

    public enum State {
        DISABLED(0), ENABLED(1);

        public final int value;

        State(int value) {
            this.value = value;
        }
    }

    /**
     * Starts as ENABLED, but the view's visibility follows the layout until setState is first
     * called.
     */
    private int state = State.ENABLED.value;

    public InputContainer(Context context) {
        super(context);
    }

    public InputContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        setVisibility(state == State.ENABLED.value ? View.VISIBLE : View.GONE);
    }
}
