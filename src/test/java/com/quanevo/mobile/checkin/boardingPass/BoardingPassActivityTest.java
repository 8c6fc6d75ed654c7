/*
 * Checks that a saved boarding pass reaches the list the home screen's flight card opens. The test
 * checks a booking in, has the service save its passes, stores them on the device and stores a
 * route whose flight is tomorrow. It then opens home, taps the card and reads the next and past
 * pages. It opens the pass and finally removes it in edit mode, checking both the list and the
 * device storage.
 */
package com.quanevo.mobile.checkin.boardingPass;

import static com.quanevo.mobile.checkin.CheckinSession.bind;
import static com.quanevo.mobile.checkin.CheckinSession.call;
import static com.quanevo.mobile.checkin.CheckinSession.checkedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.quanevo.mobile.R;
import com.quanevo.mobile.home.HomeActivity;
import com.quanevo.mobile.home.fragments.FlightCardFragment;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.RouteList;
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.SaveBoardingPassResponse;
import com.quanevo.mobile.utils.BPUtils;
import com.quanevo.mobile.utils.BoardingPassUtils;
import com.quanevo.mobile.utils.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

/** The saved boarding passes the home screen's current-flight card opens, split into next and past flights. */
@RunWith(RobolectricTestRunner.class)
public class BoardingPassActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server; close stops it.
     */
    private final BackendServer server = BackendServer.start();

    @After
    public void close() {
        server.stop();
    }

    @Test
    public void aSavedBookingIsListedUnderTheNextFlightsOpensAndIsRemovedInEditMode() throws Exception {
        checkedIn(server);
        // The service saves the passes and returns them as JSON.
        String saved = call(server, "{\"SendBoardingPasses\":[{\"Pnr\":\"AB1C23\",\"FirstName\":\"MARIO\",\"LastName\":\"ROSSI\",\"Origin\":\"FCO\"}]}",
                "WebCheckin/_SaveBoardingPassAllNew");
        // Case-insensitive mapping lets JSON keys match the response fields whatever their letter
        // case.
        new BPUtils(RuntimeEnvironment.getApplication()).savePasses(new ObjectMapper().configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                .readValue(saved, SaveBoardingPassResponse.class).boardingPasses);
        // Tomorrow is counted from the day the test runs, so the flight is always in the future
        // and its pass is listed under next flights.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // The saved route gives home a current flight with which to build the card.
        UserPreferences.saveRouteList(RuntimeEnvironment.getApplication(), new Gson().fromJson("[{\"pnr\":\"AB1C23\",\"flights\":[{\"code\":\"AZ2040\","
                + "\"origin\":{\"airportCode\":\"FCO\",\"time\":\"" + tomorrow + "T08:00\"},\"destination\":{\"airportCode\":\"LIN\",\"time\":\"" + tomorrow + "T09:10\"}}]}]",
                RouteList.class));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets home's fragments attach before the card fragment is looked up by tag.
        ShadowLooper.idleMainLooper();
        View card = home.getSupportFragmentManager().findFragmentByTag(FlightCardFragment.Companion.getTAG()).getView().findViewById(R.id.viewBoardingPass);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();

        BoardingPassActivity screen = Robolectric.buildActivity(BoardingPassActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pages = screen.findViewById(R.id.boardingPassViewPager);
        // Page 0 lists next flights and page 1 past ones.
        BoardingPassActivity.ViewPagerAdapter adapter = (BoardingPassActivity.ViewPagerAdapter) pages.getAdapter();
        RecyclerView next = bind(adapter.getItem(0).getView().findViewById(R.id.rvBoardingPass));
        // Only its count is read, so this list is not bound.
        RecyclerView past = adapter.getItem(1).getView().findViewById(R.id.rvBoardingPass);

        assertEquals(1, next.getAdapter().getItemCount());
        assertEquals("AB1C23", ((TextView) next.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPNR)).getText().toString());
        assertEquals(0, past.getAdapter().getItemCount());

        ((ViewGroup) next.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.boardingPassCell)).getChildAt(0).performClick();
        // Tapping the cell's first child opens the pass viewer.
        assertEquals(BoardingPassShowActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Switches the list into edit mode before the remove button is tapped.
        screen.findViewById(R.id.action_bar_right).performClick();
        // Bound again, as entering edit mode may rebind the rows.
        bind(next).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bpCellRemove).performClick();
        ShadowLooper.idleMainLooper();
        // Read from the page again after the removal.
        assertEquals(0, ((RecyclerView) adapter.getItem(0).getView().findViewById(R.id.rvBoardingPass)).getAdapter().getItemCount());
        // The removal also reaches the stored passes, not just the list.
        assertFalse(BoardingPassUtils.containsPnr(RuntimeEnvironment.getApplication(), "AB1C23"));
    }
}
