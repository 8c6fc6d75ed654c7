/*
 * Tests SettingsActivity. It covers the language chosen or stored under language in user_pref and
 * its effect on texts and the airports service. It also covers the intro switch, the fingerprint
 * switch with the saved-data form it unlocks, and the privacy, legal and push links. Fingerprint
 * support is set up through Robolectric's shadows in enrolFingerprint before the activity starts.
 * Switches are changed with flip so the activity handles them as user input.
 */
package com.quanevo.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alritor.genericlistfragment.GenericListFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.airports.AirportsUpdateService;
import com.quanevo.mobile.listeners.PrivateInfoFragment;
import com.quanevo.mobile.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import app.base.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** A switch the user flips: the touch marks the change as the user's. */
    private static void flip(View view) {
        long now = SystemClock.uptimeMillis();
        // obtain takes the down time, event time, action, x, y and meta state. A single
        // ACTION_DOWN at the corner, with no matching up, comes before the click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.performClick();
    }

    @Test
    public void withNothingStoredTheDevicesLanguageIsTheChosenOne() {
        // Robolectric's device is en-US: the start stores English, and Settings ticks it over English texts
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("en", PreferenceStore.getString(activity, "user_pref", "language", ""));
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_inglese)).isChecked());
        // The intro switch's label confirms that the English resources are the ones in use.
        assertEquals("Show the intro", ((SwitchCompat) activity.findViewById(R.id.tb_presentazione_intro)).getText().toString());
    }

    @Test
    @Config(qualifiers = "it")
    public void choosingEnglishStoresTheLanguageAndRefreshesTheAirports() {
        // an Italian device: with nothing stored, the start stores Italian and Settings ticks it
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("it", PreferenceStore.getString(activity, "user_pref", "language", ""));
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_italiano)).isChecked());

        // Clicking English stores en, switches the resources' locale at once, and starts
        // AirportsUpdateService.
        activity.findViewById(R.id.radio_inglese).performClick();
        assertEquals("en", PreferenceStore.getString(activity, "user_pref", "language", ""));
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(AirportsUpdateService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void choosingItalianShowsTheNextScreenInItalian() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // English is ticked on an English device, so Italian is a change
        activity.findViewById(R.id.radio_italiano).performClick();
        assertEquals("it", PreferenceStore.getString(activity, "user_pref", "language", ""));
        // The push link's next intent is used to build ManagePushActivity, whose switch label must
        // already be in Italian.
        activity.findViewById(R.id.ll_container_manage_push).performClick();
        ManagePushActivity push = Robolectric.buildActivity(ManagePushActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Ricevi le notifiche", ((SwitchCompat) push.findViewById(R.id.push_switch)).getText().toString());
    }

    @Test
    public void theStoredLanguageIsAppliedAtStart() {
        // putString2 stores it, then the application's onCreate runs again so the stored language
        // is applied as it would be at a start.
        PreferenceStore.putString2(RuntimeEnvironment.getApplication(), "user_pref", "language", "it");
        RuntimeEnvironment.getApplication().onCreate();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Mostra l'introduzione", ((SwitchCompat) activity.findViewById(R.id.tb_presentazione_intro)).getText().toString());
    }

    @Test
    public void theIntroSwitchStoresItsChoice() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        SwitchCompat intro = activity.findViewById(R.id.tb_presentazione_intro);
        assertTrue(intro.isChecked());
        flip(intro);
        // The intro choice is kept as the text FALSE, not as a boolean.
        assertEquals("FALSE", PreferenceStore.getString(activity, "user_pref", UserPreferences.intro, ""));
    }

    /** A device with a fingerprint enrolled and the app allowed to use it. */
    private static void enrolFingerprint() {
        // The permission, detected hardware and one enrolled fingerprint are all set before the
        // activity is created, which is the order the tests below use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    @Test
    public void fingerprintOnOpensTheSavedDataFormReadyToFill() {
        enrolFingerprint();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        View privateInfo = activity.findViewById(R.id.ll_container_privateinfo_link);
        // The saved-data link stays hidden until the fingerprint switch is on.
        assertEquals(View.GONE, privateInfo.getVisibility());

        flip(activity.findViewById(R.id.tb_fingerprint));
        assertTrue(UserPreferences.getUserFlag(activity, UserPreferences.fingerprint));
        assertEquals(View.VISIBLE, privateInfo.getVisibility());

        privateInfo.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the link shows PrivateInfoFragment under its tag, with the name field editable
        // and the button labelled Save.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(PrivateInfoFragment.TAG).isVisible());
        assertTrue(activity.findViewById(R.id.ed_name_private).isEnabled());
        assertEquals("Save", ((Button) activity.findViewById(R.id.btn_fingerprint_settings_update_save)).getText().toString());

        // the phone prefix picker lists the prefixes
        activity.findViewById(R.id.phone_prefix).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is a GenericListFragment found by its TAG; its first row's value text is read
        // from the view the adapter builds.
        ListView prefixes = ((GenericListFragment) activity.getSupportFragmentManager().findFragmentByTag(GenericListFragment.TAG)).requireView().findViewById(R.id.list);
        String first = ((TextView) prefixes.getAdapter().getView(0, null, prefixes).findViewById(R.id.value)).getText().toString();
        // That row must start with the (+39) prefix and end with Italy.
        assertTrue(first, first.startsWith("(+39)") && first.endsWith("Italy"));
    }

    @Test
    public void aCardWhoseExpiryIsPickedLastCanBeSaved() {
        enrolFingerprint();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        flip(activity.findViewById(R.id.tb_fingerprint));
        activity.findViewById(R.id.ll_container_privateinfo_link).performClick();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.credit_card_type).performClick();
        // The card type opens a list activity. receiveResult hands back -1, which is RESULT_OK,
        // with type card and the private_info_visa string as the chosen result.
        Intent list = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(list, -1, new Intent().putExtra("type", "card").putExtra("result", activity.getString(R.string.private_info_visa)));
        ((TextView) activity.findViewById(R.id.credit_card_number)).setText("4111111111111111");
        // Month then year: each opens an AlertDialog whose positive button accepts what it shows,
        // so the expiry is the last thing set.
        for (int field : new int[]{R.id.mese_credit_card, R.id.anno_credit_card}) {
            activity.findViewById(field).performClick();
            ShadowLooper.idleMainLooper();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // With type, number and expiry all set, and expiry set last, the save button must be
        // enabled.
        assertTrue(activity.findViewById(R.id.btn_fingerprint_settings_update_save).isEnabled());
    }

    @Test
    public void fingerprintOnWithoutASensorSaysSoAndStaysOff() {
        // No enrolFingerprint here, so there is no permission and no detected sensor, and turning
        // the switch on brings up a warning.
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        flip(activity.findViewById(R.id.tb_fingerprint));
        // the warning's OK turns the switch back off
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_ok).performClick();
        assertFalse(((SwitchCompat) activity.findViewById(R.id.tb_fingerprint)).isChecked());
        // The flag stays false in UserPreferences as well as on the switch.
        assertFalse(UserPreferences.getUserFlag(activity, UserPreferences.fingerprint));
    }

    @Test
    public void privacyLegalAndPushLinksOpenTheirPages() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.layout_privacy).performClick();
        // Privacy and legal open ACTION_VIEW intents on their link strings, while the push link
        // starts ManagePushActivity.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.link_privacy), privacy.getDataString());
        activity.findViewById(R.id.layout_info_legali).performClick();
        assertEquals(activity.getString(R.string.link_legal), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.ll_container_manage_push).performClick();
        assertEquals(ManagePushActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
