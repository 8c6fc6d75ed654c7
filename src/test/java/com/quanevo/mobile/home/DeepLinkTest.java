package com.quanevo.mobile.home;

import static com.quanevo.mobile.home.HomeTestSupport.addBooking;
import static com.quanevo.mobile.home.HomeTestSupport.startHome;
import static com.quanevo.mobile.home.HomeTestSupport.startNext;
import static com.quanevo.mobile.home.HomeTestSupport.tap;
import static com.quanevo.mobile.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static HomeActivity open(String query) {
        return startHome(new Intent(Intent.ACTION_VIEW, Uri.parse("quanevo://open?" + query)));
    }

    @Test
    public void aCheckinLinkOpensTheCheckinSearchFilledIn() {
        HomeActivity home = open("type=action-check-in&pnr=AB1C23&name=MARIO&lastname=ROSSI");
        assertTrue(NavigationController.INSTANCE.getActiveFragment() instanceof CheckinSearchFragment);
        assertTrue(texts(home), texts(home).contains("AB1C23"));
    }

    @Test
    public void aFlightLinkAddsTheBookingToTheSavedFlights() {
        HomeActivity before = startHome(new Intent());
        addBooking(before, "XY7Z89", "GIULIA", "BIANCHI");
        HomeActivity home = open("type=action-flight&pnr=AB1C23&name=MARIO&lastname=ROSSI");
        assertTrue(NavigationController.INSTANCE.getActiveFragment() instanceof MyFlightFragment);
        Set<String> saved = new HashSet<>();
        for (Route route : UserPreferences.getRouteList(home)) saved.add(route.getPnr());
        assertEquals(new HashSet<>(Arrays.asList("XY7Z89", "AB1C23")), saved);
        // the tab lists the added booking, with no loading left over it
        assertTrue(texts(home), texts(home).contains("AB1C23"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof LoaderDialog && dialog.isShowing());
    }

    @Test
    public void aFlightStatusLinkOpensTheFlightStatus() {
        startNext(open("type=action-flight-status"), StatoVoloActivity.class);
    }

    @Test
    public void anOffersLinkOpensTheSpecialOffers() {
        HomeActivity home = open("type=action-offers");
        assertEquals(SpecialOffersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
