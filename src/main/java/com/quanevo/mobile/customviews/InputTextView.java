package com.quanevo.mobile.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevo.mobile.R;

import app.branch.InputValidator;

/**
 * A form field: its label (android:hint) over the value. A field with a click listener is a picker,
 * whose value is chosen elsewhere (a list, a date) and written in with setValue.
 */
public class InputTextView extends LinearLayout {

    private final TextView label;
    private final EditText field;
    private InputValidator.Type2 validationType;

    public InputTextView(Context context) {
        this(context, null);
    }

    public InputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        field = new EditText(context);
        field.setSingleLine();
        addView(label);
        addView(field);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        label.setText(a.getText(0));
        a.recycle();
        hideError();
    }

    /**
     * The request code of the list a picker field opens, distinct for each field id.
     */
    public int getRequestCode() {
        return getId() & 0xFFFF;
    }

    public String getInputedValue() {
        return field.getText().toString();
    }

    public void setInputedValue(String value) {
        field.setText(value != null ? value : "");
        hideError();
    }

    public void setValue(String value) {
        setInputedValue(value);
    }

    /**
     * Writes the value and, with check, shows at once whether it is valid.
     */
    public void setValue(String value, boolean check) {
        setInputedValue(value);
        if (check && !isValid())
            showError();
    }

    public void setInputText(String text) {
        setInputedValue(text);
    }

    public void setHint(String hint) {
        label.setText(hint);
    }

    public void setValidationType(InputValidator.Type2 type) {
        validationType = type;
    }

    /**
     * A field with a validation type must pass it; any other field must only be filled.
     */
    public boolean isValid() {
        String value = getInputedValue();
        return validationType != null ? InputValidator.companion.isValid(validationType, value) : !value.trim().isEmpty();
    }

    public void showError() {
        label.setTextColor(getResources().getColor(R.color.quanevo_red));
        field.setBackgroundResource(R.drawable.edit_style_error);
    }

    public void hideError() {
        label.setTextColor(getResources().getColor(R.color.gray));
        field.setBackgroundResource(R.drawable.edit_style_normal);
    }

    public void clearError() {
        hideError();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        field.setFocusable(listener == null);
        field.setOnClickListener(listener);
    }
}
