/*
 * Hands each click to PrivateInfoFragment.onIdentityExpiryClick for the stored fragment, between
 * Dynatrace Callback enter and exit calls.
 */
package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PrivateInfoFragmentIdentityExpiryClickListener implements View.OnClickListener {
    /**
     * Final and set once, so every click on this listener reaches the same fragment instance.
     */
    private final PrivateInfoFragment fragment;

    public PrivateInfoFragmentIdentityExpiryClickListener(PrivateInfoFragment privateInfoFragment) {
        this.fragment = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.onIdentityExpiryClick(this.fragment, view);
        Callback.onClick_EXIT();
    }
}
