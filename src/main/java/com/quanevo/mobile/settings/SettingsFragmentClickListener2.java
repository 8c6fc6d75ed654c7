package com.quanevo.mobile.settings;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to SettingsFragment.lambdaHandler2 with the held fragment, between Callback
 * enter and exit hooks.
 */
public final class SettingsFragmentClickListener2 implements View.OnClickListener {
    private final SettingsFragment f;
    public SettingsFragmentClickListener2(SettingsFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        SettingsFragment.lambdaHandler2(this.f,v);
        Callback.onClick_EXIT();
    }
}
