package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class _$$Lambda$PrivateInfoFragment$kALG_bAwXPHbnsaTwhLalvjn1DQ implements View.OnClickListener {
    private final PrivateInfoFragment f$0;

    public _$$Lambda$PrivateInfoFragment$kALG_bAwXPHbnsaTwhLalvjn1DQ(PrivateInfoFragment privateInfoFragment) {
        this.f$0 = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // The identity expiry handler runs only inside the ENTER/EXIT pair, so the Callback times
        // this click.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.onIdentityExpiryClick(this.f$0, view);
        Callback.onClick_EXIT();
    }
}
