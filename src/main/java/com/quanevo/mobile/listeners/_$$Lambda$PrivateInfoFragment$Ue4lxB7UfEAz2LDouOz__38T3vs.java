package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class _$$Lambda$PrivateInfoFragment$Ue4lxB7UfEAz2LDouOz__38T3vs implements View.OnClickListener {
    private final PrivateInfoFragment f$0;

    public _$$Lambda$PrivateInfoFragment$Ue4lxB7UfEAz2LDouOz__38T3vs(PrivateInfoFragment privateInfoFragment) {
        this.f$0 = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // Keep the card month handler between ENTER and EXIT so the Callback measures the whole
        // click.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.onCardMonthClick(this.f$0, view);
        Callback.onClick_EXIT();
    }
}
