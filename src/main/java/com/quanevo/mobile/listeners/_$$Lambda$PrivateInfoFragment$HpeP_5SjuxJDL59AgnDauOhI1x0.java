package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class _$$Lambda$PrivateInfoFragment$HpeP_5SjuxJDL59AgnDauOhI1x0 implements View.OnClickListener {
    private final PrivateInfoFragment f$0;

    public _$$Lambda$PrivateInfoFragment$HpeP_5SjuxJDL59AgnDauOhI1x0(PrivateInfoFragment privateInfoFragment) {
        this.f$0 = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // Keep the card year handler between ENTER and EXIT so the Callback measures the whole
        // click.
        Callback.onClick_ENTER(view);
        PrivateInfoFragment.onCardYearClick(this.f$0, view);
        Callback.onClick_EXIT();
    }
}
