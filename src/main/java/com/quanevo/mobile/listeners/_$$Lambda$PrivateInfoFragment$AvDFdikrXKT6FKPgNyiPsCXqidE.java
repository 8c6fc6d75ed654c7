package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class _$$Lambda$PrivateInfoFragment$AvDFdikrXKT6FKPgNyiPsCXqidE implements View.OnClickListener {
    private final PrivateInfoFragment f$0;

    public _$$Lambda$PrivateInfoFragment$AvDFdikrXKT6FKPgNyiPsCXqidE(PrivateInfoFragment privateInfoFragment) {
        this.f$0 = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // The Callback is told of the click first, then the card type picker reopens, then EXIT
        // closes the bracket.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.reopenCardTypePicker(this.f$0, view);
        Callback.onClick_EXIT();
    }
}
