package com.quanevo.mobile.utils.dialog.callback;

import android.app.Dialog;

import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;

/**
 * A CustomAlertDialog callback named by its buttons: OK (the dialog's "shown" answer) is the
 * positive click, KO (its "hidden" answer) the negative one.
 */
public interface DialogCallback extends DatePickerCallback {

    void onPositiveClick(Dialog dialog);

    void onNegativeClick(Dialog dialog);

    @Override
    default void onDialogShown(Dialog dialog) {
        onPositiveClick(dialog);
    }

    @Override
    default void onDialogHidden(Dialog dialog) {
        onNegativeClick(dialog);
    }
}
