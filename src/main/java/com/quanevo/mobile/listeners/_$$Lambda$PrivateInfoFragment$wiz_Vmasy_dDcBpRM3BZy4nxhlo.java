/*
 * Click listener that passes its stored PrivateInfoFragment and the clicked view to the static
 * _lambda$wiz_Vmasy_dDcBpRM3BZy4nxhlo method, wrapped in Dynatrace Callback enter and exit calls.
 */
package com.quanevo.mobile.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class _$$Lambda$PrivateInfoFragment$wiz_Vmasy_dDcBpRM3BZy4nxhlo implements View.OnClickListener {
    /**
     * Fragment captured by the constructor and never reassigned.
     */
    private final PrivateInfoFragment f$0;

    public _$$Lambda$PrivateInfoFragment$wiz_Vmasy_dDcBpRM3BZy4nxhlo(PrivateInfoFragment privateInfoFragment) {
        this.f$0 = privateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        PrivateInfoFragment._lambda$wiz_Vmasy_dDcBpRM3BZy4nxhlo(this.f$0, view);
        Callback.onClick_EXIT();
    }
}
