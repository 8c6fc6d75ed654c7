/*
 * Tests the saved-flights list on the home screen. Each test starts HomeActivity, passes a booking
 * code and two names to addBooking, then checks both the visible text and the routes that
 * UserPreferences keeps. A matching booking is listed and saved, while a wrong name or a flown
 * booking saves nothing. An empty first name marks the field, and a logged-in refresh of the list
 * ends with a success toast.
 */
package com.quanevo.mobile.home;

import static com.quanevo.mobile.home.HomeTestSupport.addBooking;
import static com.quanevo.mobile.home.HomeTestSupport.logIn;
import static com.quanevo.mobile.home.HomeTestSupport.settle;
import static com.quanevo.mobile.home.HomeTestSupport.startHome;
import static com.quanevo.mobile.home.HomeTestSupport.tap;
import static com.quanevo.mobile.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route;
import com.quanevo.mobile.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyFlightsTest {

    /**
     * Every test goes through here, so each one starts from a fresh HomeActivity with an empty
     * intent before the booking is added.
     */
    private static HomeActivity added(String pnr, String firstName, String lastName) {
        HomeActivity home = startHome(new Intent());
        addBooking(home, pnr, firstName, lastName);
        return home;
    }

    @Test
    public void aBookingFoundByCodeAndNameIsListedAndKept() {
        HomeActivity home = added("AB1C23", "MARIO", "ROSSI");
        String shown = texts(home);
        // texts(home) is both the failure message and the text searched: the code and both airport
        // codes must all appear in it.
        assertTrue(shown, shown.contains("AB1C23") && shown.contains("FCO") && shown.contains("LIN"));
        // outbound and return, both kept for the next start
        assertEquals(2, UserPreferences.getRouteList(home).size());
        // Each saved route, outbound and return alike, must carry the code that was searched.
        for (Route route : UserPreferences.getRouteList(home)) assertEquals("AB1C23", route.getPnr());
    }

    @Test
    public void aNameNotOnTheBookingGetsTheServiceMessage() {
        HomeActivity home = added("AB1C23", "LUIGI", "BIANCHI");
        // A name that does not match the booking yields text containing the service message and
        // leaves no saved route.
        assertTrue(texts(home), texts(home).contains("non trovata"));
        assertTrue(UserPreferences.getRouteList(home).isEmpty());
    }

    @Test
    public void anEmptyNameIsMarkedAndNotSearched() {
        HomeActivity home = added("AB1C23", "", "ROSSI");
        // The error shows on the name field's TextInputLayout, and the empty route list shows that
        // nothing was saved.
        assertTrue(((TextInputLayout) home.findViewById(R.id.id_AMF_SearchNAME_layout)).isErrorEnabled());
        assertTrue(UserPreferences.getRouteList(home).isEmpty());
    }

    @Test
    public void aFlownBookingLeavesTheList() {
        HomeActivity home = added("PS1T11", "MARIO", "ROSSI");
        assertTrue(UserPreferences.getRouteList(home).isEmpty());
        assertTrue(texts(home), texts(home).contains("You have no saved flights"));
    }

    @Test
    public void aMembersPullRefreshesTheSavedFlights() {
        HomeActivity home = added("AB1C23", "MARIO", "ROSSI");
        logIn();
        SwipeRefreshLayout pull = home.findViewById(R.id.id_swiperefresh_addmyflight);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reading it by
        // reflection and calling onRefresh runs the refresh without a drag gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        settle();
        // The latest toast must be the success string, and the refresh must leave the count at the
        // two routes added before it.
        assertEquals(home.getString(R.string.text_aggiornamento_effettuato_con_successo), ShadowToast.getTextOfLatestToast());
        assertEquals(2, UserPreferences.getRouteList(home).size());
    }
}
