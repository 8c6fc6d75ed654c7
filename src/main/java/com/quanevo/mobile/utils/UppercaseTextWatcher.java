/*
 * After each edit, reapplies the inherited text colour, rewrites any lower-case text in upper
 * case, and moves the cursor to the end.
 */
package com.quanevo.mobile.utils;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

public class UppercaseTextWatcher extends ColoredTextWatcher{

    private EditText editText;


    public UppercaseTextWatcher(TextView textView, int textColor) {
        super(textView, textColor);
        editText = (EditText) textView;

    }

    @Override
    public void afterTextChanged(Editable editable) {
        editText.setTextColor(textColor);

        String s = editText.getText().toString();
        // This check ends the cycle: setText fires afterTextChanged again, and that call finds the
        // text already upper case.
        if(!s.equals(s.toUpperCase()))
        {
            editText.setText(s.toUpperCase());
            editText.setSelection(editText.getText().length());
        }
    }
}
