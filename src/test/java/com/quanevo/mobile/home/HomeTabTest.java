/*
 * Follows the home tab's paths. An offer leads to its price calendar and on to booking, and a
 * return to the tab keeps the offers already loaded. The tests also cover the book-a-flight
 * button, a saved booking becoming the home card, and the logged-in member icon. Tests tap by
 * visible text through HomeTestSupport, build any started screen with startNext, and read the
 * intents and extras each screen passes on.
 */
package com.quanevo.mobile.home;

import static com.quanevo.mobile.home.HomeTestSupport.addBooking;
import static com.quanevo.mobile.home.HomeTestSupport.logIn;
import static com.quanevo.mobile.home.HomeTestSupport.settle;
import static com.quanevo.mobile.home.HomeTestSupport.startHome;
import static com.quanevo.mobile.home.HomeTestSupport.startNext;
import static com.quanevo.mobile.home.HomeTestSupport.tap;
import static com.quanevo.mobile.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.booking.BookingActivity;
import com.quanevo.mobile.home.activity.OffersDetailActivity;
import com.quanevo.mobile.millemiglia.MillemigliaActivity;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI;

import app.base.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void anOfferOpensItsPriceCalendarAndAPickedDateGoesToBooking() {
        HomeActivity home = startHome(new Intent());
        // MILANO is an offer text on the home tab, so tapping it must open that offer's detail
        // screen.
        tap(home, "MILANO");
        OffersDetailActivity detail = startNext(home, OffersDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("FCO") && texts(detail).contains("LIN"));
        ListView dates = detail.findViewById(R.id.lv_details_list);
        // Clicking the list's first row picks its date, and settle lets the result reach the
        // screen before Continue is tapped.
        shadowOf(dates).performItemClick(0);
        settle();
        tap(detail, "Continue");
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        // The booking screen receives its search as a Parcelable under cercaVoli, which must hold
        // the offer's two airport codes and one adult passenger.
        CercaVoliBI search = booking.getParcelableExtra("cercaVoli");
        assertEquals("FCO", search.getOrigin());
        assertEquals("LIN", search.getDestination());
        assertEquals("1", search.getAdultPassengerNumber());
    }

    @Test
    public void backOnHomeTheSavedOffersShowWithoutTheSpinner() {
        HomeActivity home = startHome(new Intent());
        tap(home, "My flights");
        // Switching away and back shows the home fragment again, and its offers must appear with
        // the progress bar not shown.
        tap(home, "Home");
        assertTrue(texts(home), texts(home).contains("MILANO"));
        assertFalse(home.findViewById(R.id.offers_progress_bar).isShown());
    }

    @Test
    public void bookAFlightOpensTheBookingFromHome() {
        HomeActivity home = startHome(new Intent());
        tap(home, "Book a flight");
        Intent booking = shadowOf(home).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        // The extra is the string "true", not a boolean, so it is read with getStringExtra.
        assertEquals("true", booking.getStringExtra("is_from_home"));
    }

    @Test
    public void aSavedFlightBecomesTheHomeCardAndItsBackground() {
        HomeActivity home = startHome(new Intent());
        addBooking(home, "AB1C23", "MARIO", "ROSSI");
        tap(home, "Home");
        String shown = texts(home);
        // The card text and the airport and city shown come from the booking added above.
        assertTrue(shown, shown.contains("Book a new flight") && shown.contains("FCO") && shown.contains("Milano"));
        ImageView background = home.findViewById(R.id.background_new_home);
        // getCreatedFromResId reports which drawable resource the ImageView's drawable was built
        // from.
        assertEquals(R.drawable.millemiglia_bg_img, shadowOf(background.getDrawable()).getCreatedFromResId());
        // a day before departure its check-in shortcut is off (it opens 2 hours before)
        assertFalse(home.findViewById(R.id.myflights_container).findViewById(R.id.button_checkin).isEnabled());
    }

    @Test
    public void aLoggedInMembersClubIconOpensMilleMiglia() {
        // logIn puts the member's auth cookies into the session before the home screen starts.
        logIn();
        // the icon a login stores (a silent re-login stops before it, at the blanked key of the saved credentials)
        PreferenceStore.putInt(RuntimeEnvironment.getApplication(), "user_pref", "image_action_bar", R.drawable.ic_toolbar_ulisse);
        HomeActivity home = startHome(new Intent());
        ImageView profile = home.findViewById(R.id.ivProfile);
        assertEquals(R.drawable.ic_toolbar_ulisse, shadowOf(profile.getDrawable()).getCreatedFromResId());
        // Tapping the toolbar user area as a logged-in member must start MillemigliaActivity.
        home.findViewById(R.id.toolbar_user_container).performClick();
        assertEquals(MillemigliaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
