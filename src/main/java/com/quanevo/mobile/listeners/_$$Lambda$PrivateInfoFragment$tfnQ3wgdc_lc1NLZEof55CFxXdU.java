package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class _$$Lambda$PrivateInfoFragment$tfnQ3wgdc_lc1NLZEof55CFxXdU implements View.OnClickListener {
    private final PrivateInfoFragment f$0;

    public _$$Lambda$PrivateInfoFragment$tfnQ3wgdc_lc1NLZEof55CFxXdU(PrivateInfoFragment privateInfoFragment) {
        this.f$0 = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // ENTER before and EXIT after the fragment call; moving either call changes what the
        // Callback records.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment._lambda$tfnQ3wgdc_lc1NLZEof55CFxXdU(this.f$0, view);
        Callback.onClick_EXIT();
    }
}
