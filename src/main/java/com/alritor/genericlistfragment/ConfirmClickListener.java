/*
 * Click handler for a list confirm button: it hides the soft keyboard of the given activity, then
 * passes the stored items, field id and field index to the ListSelectionListener. A listType of
 * -1, set by the constructor, selects onListSelected; any other value would call
 * onListSelectedWithType with that type.
 */
package com.alritor.genericlistfragment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dynatrace.android.callback.Callback;

import java.util.ArrayList;

/**
 * Custom OnCLickListener for generic list actions.
 * Hides the keyboard and invokes 'onListSelected' on the listener
 *
 */
public class ConfirmClickListener implements View.OnClickListener {

    private static int initialIndex = 1;
    private static int defaultIndex = -1;
    private static int selectedIndex;
    private ArrayList<GenericListItem> items;
    private Activity activity;
    private ListSelectionListener listener;
    private int listType;
    private int fieldId;
    private int fieldIndex;

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public ConfirmClickListener(Activity activity, ListSelectionListener listener, ArrayList<GenericListItem> items, int fieldId, int fieldIndex) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
        this.fieldId = fieldId;
        this.fieldIndex = fieldIndex;
        this.listType = -1;
    }

    /**
     * Callback.onClick_ENTER and onClick_EXIT bracket the whole body; listener must be non-null,
     * while a null activity only skips hiding the keyboard.
     */
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        if (activity != null) {
            hideKeyboard(activity);
        }
        if(listType == -1) {
            listener.onListSelected(items, fieldId, fieldIndex);
        } else {
            listener.onListSelectedWithType(items, fieldId, fieldIndex, listType);
        }
        Callback.onClick_EXIT();
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with nothing focused no hide request is
        // sent; HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }


    }
}
