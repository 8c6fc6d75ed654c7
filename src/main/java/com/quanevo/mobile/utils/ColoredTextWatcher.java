package com.quanevo.mobile.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * A text watcher for a field shown in textColor; subclasses act on the edits they need.
 */
public abstract class ColoredTextWatcher implements TextWatcher {

    protected TextView textView;
    protected int textColor;

    public ColoredTextWatcher(TextView textView, int textColor) {
        this.textView = textView;
        this.textColor = textColor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
