/*
 * Routes each click to PrivateInfoFragment.reopenCardTypePicker for the fragment fixed in the
 * constructor, between Dynatrace Callback enter and exit calls.
 */
package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PrivateInfoFragmentCardTypeClickListener implements View.OnClickListener {
    private final PrivateInfoFragment fragment;

    public PrivateInfoFragmentCardTypeClickListener(PrivateInfoFragment privateInfoFragment) {
        this.fragment = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // The same clicked view goes both to Callback and to the fragment handler.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.reopenCardTypePicker(this.fragment, view);
        Callback.onClick_EXIT();
    }
}
