package com.quanevo.mobile.utils;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Caps input length by putting back the last text that was within maxLength.
 */
public class MaxLengthTextWatcher extends UppercaseTextWatcher {
    private EditText edittext;
    private  int maxLength;
    private String previousText;

    /**
     * textView must be an EditText, otherwise the cast throws.
     */
    public MaxLengthTextWatcher(TextView textView, int textColor, int maxLength) {
        super(textView, textColor);
        edittext = (EditText) textView;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only a snapshot within maxLength is kept, so a restore never puts back text
        // over that length.
        if(charSequence.length() <= maxLength)
        {
            previousText = charSequence.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() > maxLength)
        {
            // setText runs the watchers again. The restored text is not over the limit, so this
            // branch does not repeat.
            edittext.setText(previousText);
            edittext.setSelection(edittext.getText().length());
        }
    }
}
