package com.quanevo.mobile.settings;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to SettingsFragment.handlePrivateInfoClick with the held fragment, between Callback
 * enter and exit hooks.
 */
public final class SettingsFragmentPrivateInfoClickListener implements View.OnClickListener {
    private final SettingsFragment f;
    public SettingsFragmentPrivateInfoClickListener(SettingsFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        SettingsFragment.handlePrivateInfoClick(this.f,v);
        Callback.onClick_EXIT();
    }
}
