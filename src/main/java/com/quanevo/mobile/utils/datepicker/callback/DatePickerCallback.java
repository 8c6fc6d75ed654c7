package com.quanevo.mobile.utils.datepicker.callback;

import android.app.Dialog;

/**
 * Notified when the date picker dialog is shown and when it is hidden.
 */
public interface DatePickerCallback {

    /**
     * Call-back di apertura del dialog.
     *
     * @param dialog dialog
     */
    void onDialogShown(Dialog dialog);

    /**
     * Call-back di chiusura del dialog.
     *
     * @param dialog dialog
     */
    void onDialogHidden(Dialog dialog);

}
