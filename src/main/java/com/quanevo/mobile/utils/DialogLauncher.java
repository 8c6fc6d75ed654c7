/*
 * Builds an alert dialog fragment from a title, message and positive-button label, sets the
 * calling fragment as its target with request code 10001, shows it under the tag "dialog_fragment"
 * and returns it.
 */
package com.quanevo.mobile.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quanevo.mobile.utils.datepicker.AlertDialogFragment;

public class DialogLauncher {

    public static DialogFragment showDialog(Fragment fragment, String title, String message, String positiveButtonText ) {

        DialogFragment newFragment = AlertDialogFragment.newInstance(title, message, positiveButtonText);
        newFragment.setTargetFragment(fragment, 10001);
        newFragment.show(fragment.getFragmentManager(), "dialog_fragment");

        return newFragment;

    }

}
