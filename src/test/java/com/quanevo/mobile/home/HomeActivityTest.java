/*
 * Covers the launcher's first screen: its five tabs, the offers list on the home tab, tab
 * switching through NavigationController, the links of the Other tab and the message shown on an
 * emulator. Every test starts HomeActivity through HomeTestSupport.startHome, which also starts
 * the local backend. Each test reads the screen as the pipe-joined string that texts returns.
 */
package com.quanevo.mobile.home;

import static com.quanevo.mobile.home.HomeTestSupport.startHome;
import static com.quanevo.mobile.home.HomeTestSupport.tap;
import static com.quanevo.mobile.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.commons.widgets.GeneralWebViewActivity;
import com.quanevo.mobile.contactus.ContactUsActivity;
import com.quanevo.mobile.home.core.NavigationController;
import com.quanevo.mobile.home.fragments.HomeFragment;
import com.quanevo.mobile.home.fragments.MyFlightFragment;
import com.quanevo.mobile.magazine.GriffAirActivity;
import com.quanevo.mobile.magazine.UlisseMain;
import com.quanevo.mobile.mailbox.InboxActivity;
import com.quanevo.mobile.millemiglia.MillemigliaActivity;
import com.quanevo.mobile.settings.SettingsActivity;
import com.quanevo.mobile.specialOffer.SpecialOffersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsOnTheHomeTabWithTheFiveTabsAndTheOffersFromRome() {
        HomeActivity home = startHome(new Intent());
        String shown = texts(home);
        for (String tab : new String[]{"Home", "Flight status", "My flights", "Check-in", "Other"}) {
            // Matching each label between pipes keeps a tab name from matching inside a longer
            // text.
            assertTrue(tab + " in " + shown, shown.contains("|" + tab + "|"));
        }
        // no position: the offers from the first offer city, Rome, then the card to see them all
        assertTrue(shown, shown.contains("MILANO") && shown.contains("CATANIA"));
        // The three adapter items are the two offers checked above plus the card that leads to all
        // offers.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.offers_home_recycler)).getAdapter().getItemCount());
        assertTrue(shown, shown.contains("Book a flight"));
    }

    @Test
    public void aTabShowsItsFragmentAndHidesTheOneBefore() {
        HomeActivity home = startHome(new Intent());
        tap(home, "My flights");
        assertTrue(NavigationController.INSTANCE.getActiveFragment() instanceof MyFlightFragment);
        // Index 2 of the fragment list holds the My flights fragment and index 0 the home
        // fragment, which must be hidden rather than removed.
        assertFalse(NavigationController.INSTANCE.getFragments().get(2).isHidden());
        assertTrue(NavigationController.INSTANCE.getFragments().get(0) instanceof HomeFragment);
        assertTrue(NavigationController.INSTANCE.getFragments().get(0).isHidden());
        assertTrue(texts(home).contains("Add a flight"));
    }

    @Test
    public void theOtherTabStartsTheScreensNoOtherTabOpens() {
        HomeActivity home = startHome(new Intent());
        tap(home, "Other");
        // Each row pairs a label with the activity class its tap must start, and the label also
        // serves as the assertion message.
        Object[][] links = {{"MilleMiglia", MillemigliaActivity.class}, {"Special offers", SpecialOffersActivity.class},
                {"Ulisse magazine", UlisseMain.class}, {"GriffAir magazine", GriffAirActivity.class}, {"Inbox", InboxActivity.class},
                {"Settings", SettingsActivity.class}, {"Contact us", ContactUsActivity.class},
                {"Privacy policy", GeneralWebViewActivity.class}};
        for (Object[] link : links) {
            tap(home, (String) link[0]);
            // The intent is removed as it is read after each tap, so every iteration sees only its
            // own link's intent.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), started.getComponent().getClassName());
        }
        // Legal information is checked by the ending of its url extra instead of by class.
        tap(home, "Legal information");
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("url").endsWith("/legal"));
    }

    @Test
    public void anEmulatorIsToldTheAppCantRunThere() {
        // Replacing Build.MODEL through reflection before the activity starts makes the device
        // report the stock emulator model name.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Android SDK built for x86");
        HomeActivity home = startHome(new Intent());
        assertTrue(texts(home), texts(home).contains("The app can't run on an emulator."));
    }
}
