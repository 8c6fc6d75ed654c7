/*
 * Adds validity coloring for text fields and radio buttons to PhoneValidator, plus a helper that
 * moves focus to a view. Both colors are resolved from resources once in the constructor, so later
 * calls need no Context.
 */
package com.quanevo.mobile.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanevo.mobile.R;

import app.ui.dialog2.PhoneValidator;

public class FieldValidator extends PhoneValidator {
    private int grayColor;
    private int redColor;

    public FieldValidator(Context context) {
        this.grayColor = context.getResources().getColor(R.color.gray);
        this.redColor = context.getResources().getColor(R.color.quanevo_red);
    }

    // Valid fields are shown in gray, invalid ones in red.
    public void setColor(TextView view, boolean isValid) {
        int color = isValid ? this.grayColor : this.redColor;
        view.setTextColor(color);
        // The hint color is set too, so an empty field still shows its state.
        view.setHintTextColor(color);
    }

    public void setColor(RadioButton radioButton, boolean isValid) {
        int color = isValid ? this.grayColor : this.redColor;
        radioButton.setTextColor(color);
        radioButton.setHintTextColor(color);
    }

    public void setValid(TextView view, boolean isValid) {
        setColor(view, isValid);
    }

    /**
     * This does the same as setValid: both delegate to setColor, where true means valid.
     */
    public void setErrorState(TextView view, boolean isValid) {
        setColor(view, isValid);
    }

    public static void focusView(View view) {
        if (view != null) {
            view.clearFocus();
            view.setFocusable(true);
            // Touch-mode focusability is enabled before requestFocus, which otherwise cannot take
            // focus while the device is in touch mode.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }
}
