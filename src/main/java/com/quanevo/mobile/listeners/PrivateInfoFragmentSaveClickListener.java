/*
 * Forwards each click to PrivateInfoFragment.handleSaveClick, inside Dynatrace's click enter and
 * exit callbacks.
 */
package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PrivateInfoFragmentSaveClickListener implements View.OnClickListener {
    private final PrivateInfoFragment fragment;

    public PrivateInfoFragmentSaveClickListener(PrivateInfoFragment privateInfoFragment) {
        this.fragment = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.handleSaveClick(this.fragment, view);
        // This exit callback runs only when the handler returns normally, since no finally block
        // wraps the call.
        Callback.onClick_EXIT();
    }
}
