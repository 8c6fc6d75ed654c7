package com.quanevo.mobile.utils.mylibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The floating-label frame of a CustomEditText or CustomTextView, which turns red while its field
 * is in error.
 */
public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the field in error (a red frame, with no message) or clears it.
     */
    public void setErrore(boolean error) {
        setError(error ? " " : null);
    }
}
