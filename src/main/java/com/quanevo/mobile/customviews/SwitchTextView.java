/*
 * Label-plus-switch row whose label turns red while its state is UNCHECKED and gray otherwise;
 * toggling the switch sets the state itself, so the label follows the switch.
 */
package com.quanevo.mobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quanevo.mobile.R;

/**
 * A label (android:text) with a switch (R.id.switchMaterial); an UNCHECKED state marks a switch
 * that must be on as missing.
 */
public class SwitchTextView extends LinearLayout {

    public enum State {
        CHECKED, UNCHECKED;

        public int value() {
            return ordinal();
        }
    }

    private final TextView label;

    public SwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.switch_text_view, this, true);
        label = findViewById(R.id.switchLabel);
        // The label text comes from the android:text attribute of the layout.
        label.setText(context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text}).getText(0));
        ((SwitchMaterial) findViewById(R.id.switchMaterial)).setOnCheckedChangeListener(
                (button, checked) -> setState((checked ? State.CHECKED : State.UNCHECKED).value()));
    }

    /**
     * UNCHECKED is ordinal 1, so 1 turns the label red, while 0 (CHECKED) or any other int turns
     * it gray.
     */
    public void setState(int state) {
        label.setTextColor(getResources().getColor(state == State.UNCHECKED.value() ? R.color.quanevo_red : R.color.gray));
    }
}
