package com.quanevo.mobile.settings;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards clicks to SettingsFragment.handleLegalInfoClick with the held fragment, between Callback
 * enter and exit hooks.
 */
public final class SettingsFragmentLegalInfoClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;
    public SettingsFragmentLegalInfoClickListener(SettingsFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        SettingsFragment.handleLegalInfoClick(fragment,v);
        Callback.onClick_EXIT();
    }
}
