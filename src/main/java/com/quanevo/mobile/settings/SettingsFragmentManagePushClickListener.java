package com.quanevo.mobile.settings;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to SettingsFragment.handleManagePushClick with the held fragment, between Callback
 * enter and exit hooks.
 */
public final class SettingsFragmentManagePushClickListener implements View.OnClickListener {
    private final SettingsFragment f;

    public SettingsFragmentManagePushClickListener(SettingsFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        SettingsFragment.handleManagePushClick(this.f,v);
        Callback.onClick_EXIT();
    }
}
