package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class _$$Lambda$PrivateInfoFragment$tjmVA_4I9KCJ_txHNEzGZMdF8Yo implements View.OnClickListener {
    private final PrivateInfoFragment f$0;

    public _$$Lambda$PrivateInfoFragment$tjmVA_4I9KCJ_txHNEzGZMdF8Yo(PrivateInfoFragment privateInfoFragment) {
        this.f$0 = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // ENTER before and EXIT after the fragment call; moving either call changes what the
        // Callback records.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment._lambda$tjmVA_4I9KCJ_txHNEzGZMdF8Yo(this.f$0, view);
        Callback.onClick_EXIT();
    }
}
