/*
 * Checks how HomeActivity handles a view intent whose scheme uri carries a type parameter and
 * booking details in its query. open builds that intent and starts the home screen through
 * HomeTestSupport. The tests then inspect NavigationController's active fragment, the saved routes
 * in UserPreferences, the texts on screen or the next started activity. One test replays the
 * activity lifecycle to check that a link already handled is not acted on again.
 */
package com.quanevo.mobile.home;

import static com.quanevo.mobile.home.HomeTestSupport.addBooking;
import static com.quanevo.mobile.home.HomeTestSupport.settle;
import static com.quanevo.mobile.home.HomeTestSupport.startBackend;
import static com.quanevo.mobile.home.HomeTestSupport.startHome;
import static com.quanevo.mobile.home.HomeTestSupport.startNext;
import static com.quanevo.mobile.home.HomeTestSupport.tap;
import static com.quanevo.mobile.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.quanevo.mobile.home.core.NavigationController;
import com.quanevo.mobile.home.fragments.CheckinSearchFragment;
import com.quanevo.mobile.home.fragments.MyFlightFragment;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route;
import com.quanevo.mobile.specialOffer.SpecialOffersActivity;
import com.quanevo.mobile.statovolo.StatoVoloActivity;
import com.quanevo.mobile.utils.UserPreferences;

import app.base.LoaderDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * The query is appended as given, so callers pass key=value pairs already joined with
     * ampersands, and nothing is encoded.
     */
    private static HomeActivity open(String query) {
        return startHome(new Intent(Intent.ACTION_VIEW, Uri.parse("quanevo://open?" + query)));
    }

    @Test
    public void aCheckinLinkOpensTheCheckinSearchFilledIn() {
        HomeActivity home = open("type=action-check-in&pnr=AB1C23&name=MARIO&lastname=ROSSI");
        assertTrue(NavigationController.INSTANCE.getActiveFragment() instanceof CheckinSearchFragment);
        // The texts string doubles as the failure message, so a miss shows everything the screen
        // held.
        assertTrue(texts(home), texts(home).contains("AB1C23"));
    }

    @Test
    public void aCheckinLinkWithoutANameLeavesTheHomeShown() {
        // Without name and lastname, the link must neither close the home screen nor fill in the
        // booking code.
        HomeActivity home = open("type=action-check-in&pnr=AB1C23");
        assertFalse(home.isFinishing());
        assertFalse(texts(home), texts(home).contains("AB1C23"));
    }

    @Test
    public void aFlightLinkAddsTheBookingToTheSavedFlights() {
        HomeActivity before = startHome(new Intent());
        // A booking saved first checks that the link's booking is added to the list rather than
        // replacing it.
        addBooking(before, "XY7Z89", "GIULIA", "BIANCHI");
        HomeActivity home = open("type=action-flight&pnr=AB1C23&name=MARIO&lastname=ROSSI");
        assertTrue(NavigationController.INSTANCE.getActiveFragment() instanceof MyFlightFragment);
        Set<String> saved = new HashSet<>();
        for (Route route : UserPreferences.getRouteList(home)) saved.add(route.getPnr());
        // Comparing sets ignores the order of the saved routes, so exactly these two codes must be
        // present.
        assertEquals(new HashSet<>(Arrays.asList("XY7Z89", "AB1C23")), saved);
        // the tab lists the added booking, with no loading left over it
        assertTrue(texts(home), texts(home).contains("AB1C23"));
        // A LoaderDialog still showing would mean a load was left running over the tab.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof LoaderDialog && dialog.isShowing());
    }

    @Test
    public void aFlightStatusLinkOpensTheFlightStatus() {
        // startNext fails unless the next intent with a component targets StatoVoloActivity.
        startNext(open("type=action-flight-status"), StatoVoloActivity.class);
    }

    @Test
    public void backHomeAfterAFlightStatusLinkStaysHome() {
        // The activity is built by hand instead of through startHome so the controller stays
        // available for driving the lifecycle later. The backend and the warning flag are set up
        // as startHome sets them.
        startBackend();
        UserPreferences.setUserFlag(RuntimeEnvironment.getApplication(), UserPreferences.rootingMessageAsked, true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quanevo://open?type=action-flight-status"))).setup();
        settle();
        startNext(home.get(), StatoVoloActivity.class);
        // back from the flight status, HomeActivity starts again with the intent that opened it: the link was handled
        home.pause().stop().restart().start().resume();
        settle();
        // nothing but a system screen (the location permission request)
        for (Intent next; (next = shadowOf(home.get()).getNextStartedActivity()) != null; ) assertNull(next.toString(), next.getComponent());
    }

    @Test
    public void anOffersLinkOpensTheSpecialOffers() {
        HomeActivity home = open("type=action-offers");
        // The first intent recorded after the start must target SpecialOffersActivity.
        assertEquals(SpecialOffersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
