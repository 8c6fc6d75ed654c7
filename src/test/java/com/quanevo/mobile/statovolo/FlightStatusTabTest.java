/*
 * Opens HomeActivity's flight-status tab before each test, with a BackendServer started in openTab
 * and stopped in stopServer. It keeps the tab's FlightStatusFragment in tab, so tabForm can find a
 * child form by tag. From the home tab, a search only queues an intent for
 * FlightStatusDetailActivity that names the fragment to show under FRAGMENT_TAG, so each test
 * builds that activity from the intent itself. fillStatusSearch and searchTimetable fill the
 * status and timetable forms, and pickAirport answers the airport picker with a result. The
 * StatoVoloActivity tests check that the same search shows the status inside that host instead of
 * starting an activity.
 */
package com.quanevo.mobile.statovolo;

import static com.quanevo.mobile.MainLooper.await;
import static com.quanevo.mobile.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;

import com.quanevo.mobile.R;
import com.quanevo.mobile.airports.SearchAirportActivity;
import com.quanevo.mobile.booking.BookingActivity;
import com.quanevo.mobile.home.HomeActivity;
import com.quanevo.mobile.home.activity.FlightStatusDetailActivity;
import com.quanevo.mobile.home.fragments.FlightStatusFragment;
import com.quanevo.mobile.statovolo.fragment.FlightStatusTabsFragment;
import com.quanevo.mobile.statovolo.fragment.StatusDetailsFragment;
import com.quanevo.mobile.statovolo.fragment.StatusSearchFragment;
import com.quanevo.mobile.statovolo.fragment.TimetableFragment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Flight status and timetable, from the home's flight-status tab (and the StatoVoloActivity host). */
@RunWith(RobolectricTestRunner.class)
public class FlightStatusTabTest {

    /**
     * Key of the extra that names which fragment FlightStatusDetailActivity shows. It is compared
     * with StatusDetailsFragment.TAG and TimetableFragment.TAG.
     */
    private static final String FRAGMENT_TAG = FlightStatusDetailActivity.Companion.getFRAGMENT_TAG();
    private BackendServer server;
    private HomeActivity home;
    private FlightStatusFragment tab;

    /** The launcher, then a tap on the bottom bar's flight-status entry (tab 1). */
    @Before
    public void openTab() {
        server = BackendServer.start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.navMenu)).getChildAt(1).performClick();
        idle();
        tab = (FlightStatusFragment) home.getSupportFragmentManager().findFragmentByTag("FlightStatusFragment");
        // the home tab's location permission request
        while (shadowOf(home).getNextStartedActivity() != null) { }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View tabForm(String tabTag) {
        // The tab's forms live in the tab's child fragment manager, not the activity's;
        // requireView throws if the form has no view yet.
        return tab.getChildFragmentManager().findFragmentByTag(tabTag).requireView();
    }

    /** Types the flight number and picks tomorrow (third row: the list starts yesterday) in the day dialog. */
    private static void fillStatusSearch(View form, String number) {
        ((TextView) form.findViewById(R.id.editNumeroVolo)).setText(number);
        form.findViewById(R.id.textDataPartenza).performClick();
        // The day dialog opened by the click is the latest shown dialog, and it holds the day
        // list.
        ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.id_lista_date_voli);
        // Clicks the row view itself, so the row's own click handler sets the day.
        days.getAdapter().getView(2, null, days).performClick();
        form.findViewById(R.id.button_cerca).performClick();
    }

    @Test
    public void flightNumberAndDayOpenTheStatusDetailWhichRefreshes() throws Exception {
        fillStatusSearch(tabForm(FlightStatusTabsFragment.TAB_SEARCH), "2040");
        // The search answers asynchronously, so the start is peeked until present and only then
        // taken.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusDetailsFragment.TAG, sent.getStringExtra(FRAGMENT_TAG));

        // The detail is built from the intent the tab queued, which carries the flight and the
        // day.
        FlightStatusDetailActivity detail = Robolectric.buildActivity(FlightStatusDetailActivity.class, sent).setup().get();
        assertEquals("AZ2040", text(detail, R.id.num_volo));
        assertEquals("FCO", text(detail, R.id.partenza_iata));
        assertEquals("LIN", text(detail, R.id.arrivo_iata));
        assertEquals("07:00", text(detail, R.id.orario_valore_partenza));
        // tomorrow's month, in the device's language when none was chosen
        assertEquals(LocalDate.now().plusDays(1).getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()).substring(0, 3).toUpperCase(), text(detail, R.id.mese_volo));
        String status = text(detail, R.id.stato_volo);
        // The status comes from the backend, so only a non-empty value is checked, and it is kept
        // for the comparison after the refresh.
        assertTrue(status, status.length() > 0);

        // pull to refresh: the flight is asked for again and bound anew
        TextView statusView = detail.findViewById(R.id.stato_volo);
        // Cleared, so that the check after refreshing proves the status was bound again.
        statusView.setText("");
        SwipeRefreshLayout swipe = detail.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener; reading it
        // by reflection lets the test call onRefresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> !swipe.isRefreshing());
        assertEquals(status, statusView.getText().toString());
    }

    @Test
    public void anEmptyFlightNumberIsMarkedAndNotSearched() {
        View form = tabForm(FlightStatusTabsFragment.TAB_SEARCH);
        fillStatusSearch(form, "");
        TextView number = form.findViewById(R.id.editNumeroVolo);
        // An empty number turns the field's hint red, and isLoading shows that no search started.
        assertEquals(ContextCompat.getColor(home, R.color.quanevo_red), number.getCurrentHintTextColor());
        assertFalse("a search started", home.isLoading());
    }

    private void pickAirport(View field, String iata, String city) {
        field.performClick();
        // Clicking the field queues SearchAirportActivity; receiveResult hands the chosen code and
        // city back to home as that activity's RESULT_OK.
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchAirportActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("VALORE_IATA", iata).putExtra("VALORE_CITY", city));
        idle();
    }

    /** The timetable tab: Linate to Cagliari on the first day from tomorrow the nonstop flies (Mon, Wed, Fri, Sat, Sun). */
    private FlightStatusDetailActivity searchTimetable() {
        // The TabHost sits in the tabs fragment's view, and its second tab holds the schedule
        // form.
        TabHost tabs = tabForm(FlightStatusTabsFragment.TAG).findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        idle();
        View form = tabForm(FlightStatusTabsFragment.TAB_SCHEDULE);
        pickAirport(form.findViewById(R.id.textCittaPartenza), "LIN", "Milano");
        pickAirport(form.findViewById(R.id.textCittaArrivo), "CAG", "Cagliari");
        LocalDate day = LocalDate.now().plusDays(1);
        while ("13560".indexOf('0' + day.getDayOfWeek().getValue() % 7) < 0) day = day.plusDays(1);
        form.findViewById(R.id.textDataPartenza).performClick();
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, hence getMonthValue() - 1.
        calendar.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        form.findViewById(R.id.button_cerca).performClick();
        // Taken right after the click, with no waiting, so the timetable search starts the
        // activity at once.
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(TimetableFragment.TAG, sent.getStringExtra(FRAGMENT_TAG));
        // The date extra is day/month/year with zero padding; day 5 of month 3, for example, gives
        // "05/03/" followed by the year.
        assertEquals(String.format("%02d/%02d/%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear()), sent.getStringExtra("dataPartenza"));

        FlightStatusDetailActivity screen = Robolectric.buildActivity(FlightStatusDetailActivity.class, sent).setup().get();
        ListView connecting = screen.findViewById(R.id.listScali);
        // Only the connecting list's adapter is awaited before both lists are read by the callers.
        await(() -> connecting.getAdapter() != null);
        return screen;
    }

    @Test
    public void routeAndDateListDirectAndConnectingFlights() {
        FlightStatusDetailActivity screen = searchTimetable();
        ListView direct = screen.findViewById(R.id.listDiretti);
        ListView connecting = screen.findViewById(R.id.listScali);
        // The backend's answer for this route holds one direct flight and two connecting ones, so
        // the connecting header shows.
        assertEquals(1, direct.getAdapter().getCount());
        assertEquals("AZ1563", text(direct.getAdapter().getView(0, null, direct), R.id.textNumeroVolo));
        assertEquals(2, connecting.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.header_scali).getVisibility());
    }

    @Test
    public void aTimetableRowShowsThatFlightsStatus() {
        FlightStatusDetailActivity screen = searchTimetable();
        ListView direct = screen.findViewById(R.id.listDiretti);
        // Tapping a direct flight replaces the timetable in the same container with
        // StatusDetailsFragment, so the wait checks the fragment's type.
        direct.performItemClick(direct.getAdapter().getView(0, null, direct), 0, 0);
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.flight_status_detail) instanceof StatusDetailsFragment);
        assertEquals("AZ1563", text(screen, R.id.num_volo));
        assertEquals("CAG", text(screen, R.id.arrivo_iata));
    }

    @Test
    public void bookingTheTimetableRouteOpensTheBookingSearchOnIt() {
        FlightStatusDetailActivity screen = searchTimetable();
        screen.findViewById(R.id.btn_continua).performClick();
        Intent booking = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("LIN", booking.getStringExtra("orari_iata_part"));
        assertEquals("CAG", booking.getStringExtra("orari_iata_arr"));
        // Continue also finishes the detail screen.
        assertTrue(screen.isFinishing());

        BookingActivity search = Robolectric.buildActivity(BookingActivity.class, booking).setup().get();
        idle();
        // The booking search labels its departure and arrival fields with the IATA code in
        // brackets at the end.
        assertTrue(text(search, R.id.cerca_partenza), text(search, R.id.cerca_partenza).endsWith("(LIN)"));
        assertTrue(text(search, R.id.cerca_arrivo), text(search, R.id.cerca_arrivo).endsWith("(CAG)"));
    }

    @Test
    public void statoVoloActivityShowsTheStatusInItsOwnContainer() {
        StatoVoloActivity host = Robolectric.buildActivity(StatoVoloActivity.class).setup().get();
        idle();
        // In StatoVoloActivity, the search form sits in the activity's own fragment manager under
        // the same tag.
        StatusSearchFragment search = (StatusSearchFragment) host.getSupportFragmentManager().findFragmentByTag(FlightStatusTabsFragment.TAB_SEARCH);
        fillStatusSearch(search.requireView(), "610");
        await(() -> host.getSupportFragmentManager().findFragmentByTag(StatusDetailsFragment.TAG) != null);
        assertEquals("AZ610", text(host, R.id.num_volo));
        // No activity is started, because the detail is added to the host itself.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aStatusDetailRecreatedOnRotationTakesAPullToRefresh() throws Exception {
        ActivityController<StatoVoloActivity> controller = Robolectric.buildActivity(StatoVoloActivity.class).setup();
        idle();
        StatusSearchFragment search = (StatusSearchFragment) controller.get().getSupportFragmentManager().findFragmentByTag(FlightStatusTabsFragment.TAB_SEARCH);
        fillStatusSearch(search.requireView(), "610");
        await(() -> controller.get().getSupportFragmentManager().findFragmentByTag(StatusDetailsFragment.TAG) != null);

        // recreate destroys the activity and builds a new one as a rotation would, restoring its
        // fragments; controller.get() then returns the new instance.
        StatoVoloActivity rotated = controller.recreate().get();
        idle();
        SwipeRefreshLayout swipe = rotated.findViewById(R.id.swipeContainer);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Checked at once, without waiting: a refresh on the recreated detail does not leave the
        // spinner running.
        assertFalse(swipe.isRefreshing());
    }
}
