/*
 * A settings screen with one switch. Its starting state comes from the stored preference, and each
 * toggle saves the new value and then calls PushTagsKtKt.startApp.
 */
package com.quanevo.mobile.settings;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.pushwoosh.Pushwoosh;
import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.checkin.flights.PushTagsKtKt;

import app.base.prefs.PreferenceStore;

/**
 * Push settings: the switch stores whether notifications are wanted and registers or unregisters
 * the device for them at once.
 */
public class ManagePushActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_push);
        // The close handler only finishes the activity. Nothing needs saving on exit, because each
        // change is stored as it happens.
        setActionBarWithButtons(getString(R.string.settings_manage_push), null, "", null, true, false, null, v -> finish());

        SwitchCompat pushSwitch = findViewById(R.id.push_switch);
        // Defaults to true, so the switch starts on when the preference was never written.
        pushSwitch.setChecked(PreferenceStore.getBoolean(this, "preferenze_da_notificare", "notifiche_abilitate", true));
        pushSwitch.setOnCheckedChangeListener((button, checked) -> {
            // The value is stored first, so it is already saved when startApp runs.
            PreferenceStore.putBoolean(this, "preferenze_da_notificare", "notifiche_abilitate", checked);
            PushTagsKtKt.startApp(Pushwoosh.getInstance(), this);
        });
    }
}
