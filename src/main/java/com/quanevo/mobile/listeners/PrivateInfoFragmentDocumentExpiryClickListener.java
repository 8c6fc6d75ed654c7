/*
 * Passes each click on to PrivateInfoFragment.onDocumentExpiryClick for the fragment stored at
 * construction, inside Dynatrace Callback enter and exit calls.
 */
package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PrivateInfoFragmentDocumentExpiryClickListener implements View.OnClickListener {
    private final PrivateInfoFragment fragment;

    public PrivateInfoFragmentDocumentExpiryClickListener(PrivateInfoFragment privateInfoFragment) {
        this.fragment = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The static handler receives the fragment explicitly, together with the clicked view.
        PrivateInfoFragment.onDocumentExpiryClick(this.fragment, view);
        Callback.onClick_EXIT();
    }
}
