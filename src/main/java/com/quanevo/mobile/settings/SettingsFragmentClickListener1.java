package com.quanevo.mobile.settings;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to SettingsFragment.lambdaHandler1 with the held fragment, between Callback
 * enter and exit hooks.
 */
public final class SettingsFragmentClickListener1 implements View.OnClickListener {
    private final SettingsFragment fragment;
    public SettingsFragmentClickListener1(SettingsFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        SettingsFragment.lambdaHandler1(fragment,v);
        Callback.onClick_EXIT();
    }
}
