/*
 * Checks that the push switch starts checked and that clicking it stores false under
 * notifiche_abilitate in the preferenze_da_notificare store. A freshly set up ManagePushActivity
 * must then read that choice back as unchecked.
 */
package com.quanevo.mobile.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.quanevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ManagePushActivityTest {

    @Test
    public void notificationsStartOnAndTheSwitchTurnsThemOffForTheNextStart() {
        ManagePushActivity activity = Robolectric.setupActivity(ManagePushActivity.class);
        SwitchCompat push = activity.findViewById(R.id.push_switch);
        assertTrue(push.isChecked());

        push.performClick();
        // The default passed is true, so the assertion passes only if false was actually written.
        assertFalse(PreferenceStore.getBoolean(activity, "preferenze_da_notificare", "notifiche_abilitate", true));
        assertFalse(Robolectric.setupActivity(ManagePushActivity.class).<SwitchCompat>findViewById(R.id.push_switch).isChecked());
    }
}
