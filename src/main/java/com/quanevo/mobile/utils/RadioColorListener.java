/*
 * On any check change, sets the text colour given at construction on every child of the stored
 * group, whichever child was checked. Each child is cast to RadioButton, so any other kind of
 * child throws ClassCastException.
 */
package com.quanevo.mobile.utils;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioColorListener implements RadioGroup.OnCheckedChangeListener
{
    private RadioGroup radioGroup;
    private int textColor;

    public RadioColorListener(RadioGroup radioGroup, int textColor)
    {
        this.radioGroup = radioGroup;
        this.textColor = textColor;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup2, int id)
    {
        for (int i = 0; i < radioGroup.getChildCount(); i++)
        {
            ((RadioButton) radioGroup.getChildAt(i)).setTextColor(textColor);
        }
    }
}
