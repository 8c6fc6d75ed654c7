package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Holds the fragment so its handleClearClick handler can be called on click; the fragment is fixed when the
 * listener is built.
 */
public final class PrivateInfoFragmentClearClickListener implements View.OnClickListener {
    private final PrivateInfoFragment fragment;

    public PrivateInfoFragmentClearClickListener(PrivateInfoFragment privateInfoFragment) {
        this.fragment = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // ENTER comes before the fragment call and EXIT after it, so the Callback brackets exactly
        // the clear handling.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.handleClearClick(this.fragment, view);
        Callback.onClick_EXIT();
    }
}
