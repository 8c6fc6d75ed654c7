package com.quanevo.mobile.utils.mylibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.quanevo.mobile.R;

/**
 * A CustomEditText that lays what is typed over its input mask (attribute inputMask): each '#' takes
 * a typed character and any other mask character is written in by the field, e.g. "AZ ####" turns
 * "610" into "AZ 610" and "#### #### #### ####" groups a card number. Without a mask the text stays
 * as typed.
 */
public class CustomMaskedEditText extends CustomEditText {

    private String mask;
    private View focusForward;
    private boolean formatting;

    public CustomMaskedEditText(Context context) {
        super(context);
    }

    public CustomMaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomMaskedEditText);
        mask = ta.getString(R.styleable.CustomMaskedEditText_inputMask);
        ta.recycle();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyMask(s);
            }
        });
    }

    private void applyMask(Editable text) {
        if (mask == null || formatting)
            return;
        String raw = getRawText();
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++)
            masked.append(mask.charAt(i) == '#' ? raw.charAt(next++) : mask.charAt(i));
        if (!masked.toString().equals(text.toString())) {
            formatting = true;
            text.replace(0, text.length(), masked);
            formatting = false;
        }
        // A full mask hands the focus on.
        if (focusForward != null && masked.length() == mask.length() && hasFocus())
            focusForward.requestFocus();
    }

    /**
     * The typed characters, without the characters the mask writes in.
     */
    public String getRawText() {
        String text = getText() != null ? getText().toString() : "";
        if (mask == null)
            return text;
        StringBuilder raw = new StringBuilder();
        int m = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            while (m < mask.length() && mask.charAt(m) != '#' && mask.charAt(m) != c)
                m++;
            if (m < mask.length() && mask.charAt(m) != '#') {
                m++;
                continue;
            }
            raw.append(c);
            m++;
        }
        return raw.toString();
    }

    public String getValue() {
        return getRawText();
    }

    public void setErrorStroke(boolean error) {
        setErrorStrokeLight(error);
    }

    /**
     * The view that takes the focus once the mask is full.
     */
    public void setFocusForward(View view) {
        focusForward = view;
    }
}
