/*
 * Shows the settings screen by putting a SettingsFragment in the details container and adding an
 * action bar button whose click closes the activity. Each lifecycle override calls the matching
 * Callback hook before the superclass method.
 */
package com.quanevo.mobile.settings;

import android.os.Bundle;
import android.view.View;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import app.base.prefs.PreferenceStore;
import com.dynatrace.android.callback.Callback;

public class SettingsActivity extends BaseActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_layout);

        // Restore your fragment
        SettingsFragment f = (SettingsFragment) getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);

        // The lookup by TAG reuses a fragment the manager already holds; only when there is none
        // is a new one built from "backgroundName" in the "user_pref" store, with "Auto" when that
        // is unset.
        if (f == null) {
            f = SettingsFragment.newInstance(PreferenceStore.getString2(this, "user_pref", "backgroundName", "Auto"));
        }

        // A failure in replaceFragment is only printed, so onCreate still goes on to set up the
        // action bar.
        try {
            replaceFragment(R.id.details, f, SettingsFragment.TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The last argument handles the click: it calls setupBookingButton, which only calls
        // finish(), between the Callback enter and exit hooks.
        setActionBarWithButtons(getResources().getString(R.string.common_settings_sectiontitle), null,"", null, true, false, null, v -> {
            Callback.onClick_ENTER(v);
            setupBookingButton(v);
            Callback.onClick_EXIT();
        });

    }

    private void setupBookingButton(View v) {
        finish();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
        setTitleAndVersion("Settings");
    }

    @Override
    protected void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }
}
