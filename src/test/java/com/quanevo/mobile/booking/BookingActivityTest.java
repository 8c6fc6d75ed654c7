/*
 * Drives the booking screens end to end inside BookingActivity, whose current screen is the
 * fragment in R.id.details. setUp clears the session, starts BackendServer and runs the airport
 * update service. It waits until AirportCityResolver sees airports, then opens the activity as if
 * from the home. Each helper ends in idle or await, so they chain: search picks both airports from
 * the generic list, sets the trip type and days, and shows() waits for each next screen. Several
 * tests replace activity with a newly built one, and the helpers always read the current field.
 */
package com.quanevo.mobile.booking;

import static com.quanevo.mobile.MainLooper.await;
import static com.quanevo.mobile.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.alritor.genericlistfragment.GenericListFragment;
import com.alritor.genericlistfragment.GenericListItem;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanevo.mobile.R;
import com.quanevo.mobile.airports.AirportsUpdateService;
import com.quanevo.mobile.booking.fragment.AcquistaFragment;
import com.quanevo.mobile.booking.fragment.BookingPaymentFragment;
import com.quanevo.mobile.booking.fragment.BrandFragment;
import com.quanevo.mobile.booking.fragment.DatiPasseggeriFragment;
import com.quanevo.mobile.booking.fragment.FlightDetailFragment;
import com.quanevo.mobile.booking.fragment.FlightListFragment;
import com.quanevo.mobile.booking.fragment.PassengerDataFragment;
import com.quanevo.mobile.booking.fragment.PassengerSelectionFragment;
import com.quanevo.mobile.booking.fragment.Payment3DSBookingActivity;
import com.quanevo.mobile.booking.fragment.SearchFragment;
import com.quanevo.mobile.booking.fragment.TerritorialContinuityFragment;
import com.quanevo.mobile.home.HomeActivity;
import com.quanevo.mobile.millemiglia.MillemigliaActivity;
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI;
import com.quanevo.mobile.utils.AirportCityResolver;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.quanevo.mobile.utils.UserPreferences;
import com.ralrazo.picker.CalendarDayState;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.session.holder.SessionManager;

import backend.BackendServer;

/**
 * Booking a flight from the home's "book a flight" button, against the backend stand-in: search,
 * passengers, dates, the flight list, the flight and its fares, territorial continuity with the
 * resident summary, passenger data (a MilleMiglia member's from the profile), payment (card,
 * 3-D Secure, PayPal, nothing to pay) and the purchase summary.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {

    private BackendServer server;
    private ActivityController<BookingActivity> controller;
    /**
     * Reassigned by tests that start another BookingActivity; every helper reads it anew, so it
     * acts on the latest one.
     */
    private BookingActivity activity;

    @Before
    public void setUp() {
        // SessionManager is a single shared instance, so the session is cleared before each test.
        SessionManager.getInstance().setSession(null);
        server = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // the airport list the app keeps (the home starts this service)
        Robolectric.buildService(AirportsUpdateService.class).create().startCommand(0, 1);
        // await runs the looper until the stored airport list is non-empty; the activity is built
        // only after that.
        await(() -> !new AirportCityResolver(context).getAirports().isEmpty());
        controller = Robolectric.buildActivity(BookingActivity.class,
                new Intent(context, BookingActivity.class).putExtra("is_from_home", "true")).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ----- driving the screens

    private Fragment top() {
        // Idling first lets pending fragment transactions commit, so findFragmentById sees the
        // screen just pushed.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.details);
    }

    private <T extends Fragment> T shows(Class<T> screen) {
        // Waits until the top fragment is of that class, then casts it; await fails with a timeout
        // otherwise.
        await(() -> screen.isInstance(top()));
        return screen.cast(top());
    }

    private View view(int id) {
        View view = top().requireView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    /** Opens the list a field shows and picks the row with that title, or the row at that index. */
    private void pick(View field, String title, int index) {
        field.performClick();
        View screen = shows(GenericListFragment.class).requireView();
        // The two list layouts give their ListView different ids, so whichever one is present is
        // used.
        ListView list = screen.findViewById(R.id.list) != null ? screen.findViewById(R.id.list) : screen.findViewById(R.id.special_offers_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null title selects by index, otherwise by exact title. For example, pick(field,
            // null, 1) takes the second row and pick(field, "GB", 0) the row titled GB.
            if (title == null ? i == index : ((GenericListItem) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                // performItemClick needs a row view, so the adapter is asked to build one for
                // position i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // The selection removes the list screen; waiting until it is gone keeps the next
                // step from acting on the list.
                await(() -> !(top() instanceof GenericListFragment));
                return;
            }
        }
        // Reached when no row has that title, or when the index is past the end.
        throw new AssertionError("no " + title);
    }

    /** Picks days from today in the calendar the date field opens (one for one way, two for a return). */
    private void pickDays(int... daysFromToday) {
        click(R.id.cerca_data_andata);
        // The calendar opens as a fragment tagged CALENDAR_FRAGMENT, not as the details fragment,
        // so it is looked up by tag.
        Fragment calendar = activity.getSupportFragmentManager().findFragmentByTag("CALENDAR_FRAGMENT");
        GridLayout grid = calendar.requireView().findViewById(com.ralrazo.picker.R.id.id_grid_calendar);
        for (int days : daysFromToday) {
            Calendar want = Calendar.getInstance();
            want.add(Calendar.DAY_OF_YEAR, days);
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object tag = grid.getChildAt(i).getTag();
                // A cell is clicked only when its CalendarDayState reports isSelected() and its
                // day of year equals the wanted one.
                if (tag instanceof CalendarDayState && ((CalendarDayState) tag).isSelected()
                        && ((CalendarDayState) tag).getDate().get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR)) {
                    grid.getChildAt(i).performClick();
                }
            }
        }
        // id_accetta confirms the calendar, after which the search screen must be back.
        calendar.requireView().findViewById(com.ralrazo.picker.R.id.id_accetta).performClick();
        shows(SearchFragment.class);
    }

    private void search(String from, String to, int... days) {
        shows(SearchFragment.class);
        pick(view(R.id.cerca_partenza), from, 0);
        pick(view(R.id.cerca_arrivo), to, 0);
        // One day means one way and two days a return; the trip-type button is set before the
        // calendar opens.
        click(days.length == 1 ? R.id.cerca_solo_andata : R.id.cerca_andata_ritorno);
        pickDays(days);
        click(R.id.cerca_voli);
    }

    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, fromToday);
        // dd-MM-yyyy is the form that the saved CercaVoliBI dates are compared against.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
    }

    private ViewGroup rows(int listId) {
        return (ViewGroup) view(listId);
    }

    /** Opens the first direct flight and takes its first fare that has a price. */
    private void chooseFirstFlight() {
        shows(FlightListFragment.class);
        // Takes the first row of lista_voli; connecting flights are in lista_voli_scalo.
        rows(R.id.lista_voli).getChildAt(0).performClick();
        shows(FlightDetailFragment.class);
        choosePricedFare();
    }

    private void choosePricedFare() {
        ViewGroup brands = rows(R.id.lista_brand);
        for (int i = 0; i < brands.getChildCount(); i++) {
            // A fare counts as priced when its costo text contains a comma; the first such row is
            // clicked.
            if (((TextView) brands.getChildAt(i).findViewById(R.id.costo)).getText().toString().contains(",")) {
                brands.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no fare with a price");
    }

    private void fillPassengerData(String lastName, String email) {
        // Only the first passenger row gets its name and gender here; email, phone and the terms
        // switch are on the screen itself.
        View row = rows(R.id.lista_pass).getChildAt(0);
        type(row, R.id.nome, "Mario");
        type(row, R.id.cognome, lastName);
        ((RadioButton) row.findViewById(R.id.radio_maschio)).setChecked(true);
        ((EditText) view(R.id.email)).setText(email);
        ((EditText) view(R.id.num)).setText("3331234567");
        ((SwitchCompat) view(R.id.term_and_cond)).setChecked(true);
        click(R.id.btn_continua);
    }

    /** Chooses the passengers on the search (one adult is there already). */
    private void addPassengers(int adults, int children, int infants) {
        shows(SearchFragment.class);
        click(R.id.cerca_passeggeri);
        shows(PassengerSelectionFragment.class);
        // Each click adds one to a screen that starts with one adult, so addPassengers(1, 1, 1)
        // gives two adults, one child and one infant: four rows.
        for (int i = 0; i < adults; i++) click(R.id.plus_adults);
        for (int i = 0; i < children; i++) click(R.id.plus_children);
        for (int i = 0; i < infants; i++) click(R.id.plus_infant);
        click(R.id.id_conferma);
    }

    /** Fills a later passenger's row: name, surname and the gender button. */
    private void fillRow(View row, String firstName, String lastName, int gender) {
        type(row, R.id.nome, firstName);
        type(row, R.id.cognome, lastName);
        ((RadioButton) row.findViewById(gender)).setChecked(true);
    }

    /** Opens a row's birth-date picker, turns its year wheel that many years back from where it opens and confirms. */
    private void pickBirthDate(View row, int yearsBack) {
        row.findViewById(R.id.data_nascita).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker year = picker.findViewById(R.id.npAnno);
        // setValue does not notify the listener, so onValueChange is called by hand with the old
        // value (current plus yearsBack) and the new one. For example, from an opening year Y, 5
        // back gives Y-5.
        year.setValue(year.getValue() - yearsBack);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() + yearsBack, year.getValue());
        // The positive button commits the chosen date to the row.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void bookOneWayToPayment() {
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        fillPassengerData("Rossi", "mario.rossi@example.com");
        shows(BookingPaymentFragment.class);
        // The card holder's name is expected pre-filled, in upper case, from the first passenger's
        // first name.
        assertEquals("MARIO", ((EditText) view(R.id.nome_tito_carta)).getText().toString());
    }

    /** Chooses the card type in its list and fills the card. */
    private void payByCard(String number) {
        // The card type is taken as the first entry of its list.
        pick(view(R.id.lin_tipo_carta), null, 0);
        ((EditText) view(R.id.num_carta)).setText(number);
        ((EditText) view(R.id.cvc)).setText("123");
        ((TextView) view(R.id.mm)).setText("12");
        ((TextView) view(R.id.aaaa)).setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 2));
        ((EditText) view(R.id.ind_tito_carta)).setText("Via Roma 1");
        ((EditText) view(R.id.cap_tito_carta)).setText("00100");
        ((EditText) view(R.id.citta_carta)).setText("Roma");
        ((TextView) view(R.id.paese_tito_carta_key)).setText("IT");
        // The expiry year was set two years ahead, and the country was written straight into its
        // key view rather than through its picker.
        click(R.id.btn_continua);
    }

    private void tapRibbonFirstDay() {
        RecyclerView ribbon = (RecyclerView) view(R.id.id_list_ribbon);
        // Advances the main looper's clock by 500 ms so posted delayed work runs before the
        // ribbon's first child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View day = ribbon.getChildAt(0);
        // The tap aims at the centre of the first day cell; a down and an up 50 ms apart form a
        // tap.
        float x = day.getLeft() + day.getWidth() / 2f, y = day.getTop() + day.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        ribbon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ribbon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // ----- the jobs

    @Test
    public void homeButtonSearchesAReturnThroughBothFlightLists() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.book_flight_button).performClick();
        // The intent the home started is replayed, so the booking screen gets the extras set by
        // the home's button.
        activity = Robolectric.buildActivity(BookingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        search("FCO", "LIN", 3, 6);
        shows(FlightListFragment.class);
        assertTrue(rows(R.id.lista_voli).getChildCount() > 0);
        // The search is persisted under ricerca_volo_object; it must be a return from FCO leaving
        // on day 3 and coming back on day 6.
        CercaVoliBI saved = (CercaVoliBI) ObjectPreferences.loadObject(activity, CercaVoliBI.class, "ricerca_volo_object");
        assertEquals(CercaVoliBI.TYPE_ANDATA_RITORNO, saved.getType());
        assertEquals("FCO", saved.getOrigin());
        assertEquals(day(3), saved.getDepartureDate());
        assertEquals(day(6), saved.getReturnDate());
        // the outbound chosen, the return flights; another return day on their ribbon asks, then books the route again
        chooseFirstFlight();
        // departure false marks the list of return flights.
        await(() -> top() instanceof FlightListFragment && !((FlightListFragment) top()).departure);
        // a return flight's detail is headed with the return's day
        rows(R.id.lista_voli).getChildAt(0).performClick();
        shows(FlightDetailFragment.class);
        // The day is compared without a leading zero: "08" from day(6) parses to 8, so the header
        // must start with "8 ".
        assertTrue(text(R.id.id_giorno_mese_partenza).startsWith(Integer.parseInt(day(6).substring(0, 2)) + " "));
        activity.onBackPressed();
        await(() -> top() instanceof FlightListFragment);
        tapRibbonFirstDay();
        // The ribbon tap asks for confirmation; OK starts a new BookingActivity with andataRitorno
        // set, and the test drives that one next.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("andataRitorno", false));
        activity = Robolectric.buildActivity(BookingActivity.class, again).setup().get();
        chooseFirstFlight();
        await(() -> top() instanceof FlightListFragment && !((FlightListFragment) top()).departure);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        // A visible return summary shows that both legs reached passenger data.
        assertEquals(View.VISIBLE, view(R.id.riep_rit_volo).getVisibility());
    }

    /** A one-way FCO-CDG offer for one adult on day 4, as an offer's search hands it to booking. */
    private static CercaVoliBI offerToParis() {
        CercaVoliBI offer = new CercaVoliBI();
        offer.setOrigin("FCO");
        offer.setDestination("CDG");
        offer.setType(CercaVoliBI.TYPE_ANDATA);
        offer.setDepartureDate(day(4));
        offer.setAdultPassengerNumber("1");
        return offer;
    }

    @Test
    public void offerBookingComesBackFromTheBankPage() {
        CercaVoliBI offer = offerToParis();
        // An offer handed over in the cercaVoli extra goes straight to the flight list, without
        // the search screen.
        activity = Robolectric.buildActivity(BookingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class).putExtra("cercaVoli", offer)).setup().get();
        shows(FlightListFragment.class);
        assertEquals("CDG", text(R.id.id_iata_ritorno));
        assertTrue(activity.isPassengerFlag());
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        fillPassengerData("Rossi", "mario.rossi@example.com");
        shows(BookingPaymentFragment.class);
        payByCard("4000000000003063");
        // The card payment opens the bank page for a result; peek waits without taking it, and get
        // then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        // leaving the bank's page comes back to the payment
        shadowOf(activity).receiveResult(page, Payment3DSBookingActivity.ResultCode.CANCELLED.getValue(), new Intent());
        assertTrue(top() instanceof BookingPaymentFragment);
    }

    @Test
    public void offerSearchWithoutAConnectionTakesTheLoaderAway() {
        CercaVoliBI offer = offerToParis();
        // The network is turned off through the ConnectivityManager before the offer activity is
        // built, so its search starts offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(BookingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class).putExtra("cercaVoli", offer)).setup().get();
        idle();
        // One looper run is enough for the offline search to end, and the loader must be gone by
        // then.
        assertFalse(activity.isLoading());
    }

    @Test
    public void timetableRouteAndDayFillTheSearch() {
        activity = Robolectric.buildActivity(BookingActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class)
                .putExtra("orari_iata_part", "FCO").putExtra("orari_citta_part", "Roma ").putExtra("orari_iata_arr", "NAP")
                .putExtra("orari_citta_arr", "Napoli").putExtra("orari_data_part", "2031-05-20").putExtra("orari_filtro_arr", "")
                .putExtra("orari_filtro_part", "")).setup().get();
        shows(SearchFragment.class);
        // The city extra "Roma " keeps its trailing space in the extra but shows as "Roma (FCO)";
        // the year-first date extra is shown day first with slashes.
        assertEquals("Roma (FCO)", text(R.id.cerca_partenza));
        assertEquals("Napoli (NAP)", text(R.id.cerca_arrivo));
        assertEquals("20/05/2031", text(R.id.cerca_data_andata));
    }

    @Test
    public void passengerCountsKeepTheirLimits() {
        shows(SearchFragment.class);
        click(R.id.cerca_passeggeri);
        shows(PassengerSelectionFragment.class);
        // Nine clicks from one adult stop at 7, and with seven adults a child click leaves 0
        // children.
        for (int i = 0; i < 9; i++) click(R.id.plus_adults);
        assertEquals("7", text(R.id.num_passenger));
        click(R.id.plus_children);
        assertEquals("0", text(R.id.num_bambini));
        click(R.id.minus_adults);
        click(R.id.minus_adults);
        click(R.id.plus_children);
        for (int i = 0; i < 9; i++) click(R.id.plus_infant);
        // Two minus clicks leave five adults, so a child now fits, and nine infant clicks stop at
        // 5, as many as the adults.
        assertEquals("5", text(R.id.num_neonati));
        click(R.id.id_conferma);
        shows(SearchFragment.class);
        // The search field's passenger summary is expected to start with "5 ".
        assertTrue(text(R.id.cerca_passeggeri).startsWith("5 "));
    }

    @Test
    public void youthFaresTakeAdultsOnlyAndResidentFaresOneAdult() {
        shows(SearchFragment.class);
        click(R.id.cerca_giovani);
        click(R.id.cerca_passeggeri);
        shows(PassengerSelectionFragment.class);
        // With youth fares the child button is hidden and the youth label shown.
        assertEquals(View.GONE, view(R.id.plus_children).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.label_giovani).getVisibility());
        activity.onBackPressed();
        shows(SearchFragment.class);
        click(R.id.cerca_residenti);
        click(R.id.cerca_passeggeri);
        shows(PassengerSelectionFragment.class);
        assertEquals(View.GONE, view(R.id.plus_children).getVisibility());
        click(R.id.plus_adults);
        // With resident fares children are hidden too, and a plus click still leaves one adult.
        assertEquals("1", text(R.id.num_passenger));
    }

    private double price(View row) {
        // Rebuilds the price from the units and cents text; for example, "89" and "99" give 89.99.
        return Double.parseDouble(((TextView) row.findViewById(R.id.costo)).getText().toString() + "."
                + ((TextView) row.findViewById(R.id.cents)).getText());
    }

    @Test
    public void flightListSortsAndTheRibbonSearchesAnotherDay() {
        search("FCO", "LIN", 5);
        shows(FlightListFragment.class);
        click(R.id.id_sort_prezzo);
        ViewGroup rows = rows(R.id.lista_voli);
        // Sorted by price, each row must cost no more than the next.
        for (int i = 1; i < rows.getChildCount(); i++) assertTrue(price(rows.getChildAt(i - 1)) <= price(rows.getChildAt(i)));
        click(R.id.id_sort_orario);
        // Sorting by time puts the earliest departure of this route, 07:00, first.
        assertEquals("07:00", ((TextView) rows(R.id.lista_voli).getChildAt(0).findViewById(R.id.ora_partenza)).getText().toString());
        // each day on the ribbon shows its cheapest fare, units and cents
        RecyclerView ribbon = (RecyclerView) view(R.id.id_list_ribbon);
        await(() -> ribbon.getChildCount() > 0);
        // Units must be all digits and cents exactly two digits.
        assertTrue(((TextView) ribbon.getChildAt(0).findViewById(R.id.id_prezzo_euro)).getText().toString().matches("\\d+"));
        assertTrue(((TextView) ribbon.getChildAt(0).findViewById(R.id.id_prezzo_centesimi)).getText().toString().matches("\\d{2}"));
        // a tap on the ribbon's first day (two days from today) searches that day
        tapRibbonFirstDay();
        String expected = day(2);
        // The ribbon's first day is two days from today; the saved search's departure must become
        // that day, and then new rows must load.
        await(() -> expected.equals(((CercaVoliBI) ObjectPreferences.loadObject(activity, CercaVoliBI.class, "ricerca_volo_object")).getDepartureDate()));
        await(() -> rows(R.id.lista_voli).getChildCount() > 0);
    }

    @Test
    public void connectingFlightFareRulesAndChosenFareLeadToPassengerData() {
        search("LIN", "CTA", 3);
        shows(FlightListFragment.class);
        // The first connecting flight is opened from lista_voli_scalo.
        rows(R.id.lista_voli_scalo).getChildAt(0).performClick();
        shows(FlightDetailFragment.class);
        // the header shows the day of the departure
        Calendar departure = Calendar.getInstance();
        departure.add(Calendar.DAY_OF_YEAR, 3);
        // The day of month has no leading zero and is followed by a space.
        assertTrue(text(R.id.id_giorno_mese_partenza).startsWith(departure.get(Calendar.DAY_OF_MONTH) + " "));
        // two legs with the stop between them
        assertEquals(3, rows(R.id.lista_scali).getChildCount());
        // info_brand on the first fare opens its fare rules, which must list at least one rule;
        // back returns to the flight detail.
        rows(R.id.lista_brand).getChildAt(0).findViewById(R.id.info_brand).performClick();
        shows(BrandFragment.class);
        assertTrue(((ListView) view(R.id.id_lista_regole_tariffarie)).getAdapter().getCount() > 0);
        activity.onBackPressed();
        shows(FlightDetailFragment.class);
        choosePricedFare();
        shows(PassengerDataFragment.class);
        // One adult, so one passenger row.
        assertEquals(1, rows(R.id.lista_pass).getChildCount());
    }

    @Test
    public void residentFaresGoThroughTheResidentSummaryAndItsECoupon() {
        search("FCO", "CAG", 4);
        shows(TerritorialContinuityFragment.class);
        // Tapping the first entry of idElencoPulsanti brings up a confirmation dialog.
        rows(R.id.idElencoPulsanti).getChildAt(0).performClick();
        idle();
        // the confirmation dialog's "yes"
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        chooseFirstFlight();
        shows(DatiPasseggeriFragment.class);
        // The total is read before the coupon so that the test can expect it to change.
        String before = text(R.id.costo_totale);
        ((EditText) view(R.id.ecoupon)).setText("WELCOME20");
        click(R.id.btn_add_coupon);
        await(() -> view(R.id.riep_e_coupon).getVisibility() == View.VISIBLE);
        assertFalse(before.equals(text(R.id.costo_totale)));
        click(R.id.btn_continua);
        shows(PassengerDataFragment.class);
    }

    @Test
    public void passengerDataPickersFillTheirFields() {
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        // The second entry of the phone type list must have the key H; the prefix and nationality
        // entries are picked by title.
        pick(view(R.id.lin_tel_type), null, 1);
        pick(view(R.id.phone_prefix), "33", 0);
        pick(rows(R.id.lista_pass).getChildAt(0).findViewById(R.id.nazionalita), "GB", 0);
        assertEquals("H", text(R.id.tel_type_key));
        assertEquals("33", text(R.id.phone_prefix_key));
        assertEquals("GB", text(R.id.nazionalita_key));
        fillPassengerData("Rossi", "mario.rossi@example.com");
        shows(BookingPaymentFragment.class);
    }

    @Test
    public void childPassengerHasABirthDateRow() {
        shows(SearchFragment.class);
        click(R.id.cerca_passeggeri);
        shows(PassengerSelectionFragment.class);
        click(R.id.plus_children);
        click(R.id.id_conferma);
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        // Row 1, after the adult's, is the child's and must show its birth-date line.
        assertEquals(View.VISIBLE, rows(R.id.lista_pass).getChildAt(1).findViewById(R.id.lin_data_nascita).getVisibility());
    }

    @Test
    public void youthPassengerRowShowsItsType() {
        shows(SearchFragment.class);
        click(R.id.cerca_giovani);
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        String header = ((TextView) rows(R.id.lista_pass).getChildAt(0).findViewById(R.id.num_pass)).getText().toString();
        // The header must end with " - " and the youth passenger label in upper case.
        assertTrue(header, header.endsWith(" - " + activity.getString(R.string.booking_infopassenger_passengeryoung).toUpperCase()));
    }

    @Test
    public void familyTripWithGendersChosenReachesThePayment() {
        addPassengers(1, 1, 1);
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        ViewGroup rows = rows(R.id.lista_pass);
        fillRow(rows.getChildAt(1), "Anna", "Rossi", R.id.radio_femmina);
        fillRow(rows.getChildAt(2), "Luca", "Rossi", R.id.radio_maschio);
        // The child row goes five years back.
        pickBirthDate(rows.getChildAt(2), 5);
        fillRow(rows.getChildAt(3), "Sara", "Rossi", R.id.radio_femmina);
        pickBirthDate(rows.getChildAt(3), 2); // two at departure: too old for an infant, Continue is disabled until a right date
        assertFalse(view(R.id.btn_continua).isEnabled());
        // The wrong infant date shows a one-button dialog, which is dismissed before the next
        // pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_ok).performClick();
        pickBirthDate(rows.getChildAt(2), 5); // another passenger's right date: the infant's is still wrong
        assertFalse(view(R.id.btn_continua).isEnabled());
        // One year back is a valid infant age; only now is Continue enabled.
        pickBirthDate(rows.getChildAt(3), 1);
        assertTrue(view(R.id.btn_continua).isEnabled());
        fillPassengerData("Rossi", "mario.rossi@example.com");
        shows(BookingPaymentFragment.class);
    }

    @Test
    public void twoInfantsAreIssuedEachOnItsOwnAdult() throws Exception {
        addPassengers(1, 0, 2);
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        ViewGroup rows = rows(R.id.lista_pass);
        fillRow(rows.getChildAt(1), "Rosa", "Rossi", R.id.radio_femmina);
        fillRow(rows.getChildAt(2), "Teo", "Rossi", R.id.radio_maschio);
        // Each infant goes one year back, and both are expected to be accepted.
        pickBirthDate(rows.getChildAt(2), 1);
        fillRow(rows.getChildAt(3), "Ada", "Rossi", R.id.radio_femmina);
        pickBirthDate(rows.getChildAt(3), 1);
        fillPassengerData("Rossi", "mario.rossi@example.com");
        shows(BookingPaymentFragment.class);
        payByCard("4111111111111111");
        shows(AcquistaFragment.class);
        // the issued booking as check-in finds it: each adult with the infant on its lap
        URL checkin = new URL(server.baseUrl() + "WebCheckin/_searchbypnr?Pnr=" + text(R.id.num_pnr) + "&FirstName=Mario&LastName=Rossi");
        // findParents collects every node holding infantFirstName, and each gives "adult name
        // infant name". Duplicates are dropped and the rest sorted, so two adults each with one
        // infant give exactly two pairs.
        assertEquals(List.of("MARIO TEO", "ROSA ADA"), new ObjectMapper().readTree(checkin).findParents("infantFirstName").stream()
                .map(p -> p.path("nome").asText() + " " + p.path("infantFirstName").asText()).distinct().sorted().toList());
    }

    @Test
    public void memberSignedInByUsernameSendsTheProfilesBirthDateAndMilleMigliaCode() {
        // signed in by username and password on the MilleMiglia login screen: storing the login throws without KeyBuilder's key, the session is kept
        MillemigliaActivity login = Robolectric.buildActivity(MillemigliaActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.code_mm)).setText("mrossi75");
        ((EditText) login.findViewById(R.id.pin_mm)).setText("Rossi#1975");
        login.findViewById(R.id.accedi).performClick();
        // Polls ProfileFragment.isLoggedIn until the login has finished.
        await(ProfileFragment::isLoggedIn);
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        // The profile's gender pre-checks the male button on the first row.
        assertTrue(((RadioButton) rows(R.id.lista_pass).getChildAt(0).findViewById(R.id.radio_maschio)).isChecked());
        AtomicReference<Map<String, String>> sent = new AtomicReference<>();
        // The passenger-data endpoint is replaced: it records the form parameters and answers 500.
        server.on("POST", "Passengers/InfoPassenger", call -> { sent.set(call.params); return BackendServer.Reply.of(500, "text/xml", ""); });
        ((SwitchCompat) view(R.id.term_and_cond)).setChecked(true);
        click(R.id.btn_continua);
        await(() -> sent.get() != null);
        // The birth date is sent as three separate parameters and compared day-month-year without
        // padding, for example month 4 and not 04.
        assertEquals("12-4-1975", sent.get().get("passengers[0].infos.birthday") + "-" + sent.get().get("passengers[0].infos.birthmonth")
                + "-" + sent.get().get("passengers[0].infos.birthyear"));
        // Frequent-flyer type and code are joined with a space.
        assertEquals("AZ 1234567", sent.get().get("passengers[0].frequentflyertype") + " " + sent.get().get("passengers[0].frequentflyercode"));
    }

    @Test
    public void emptySurnameInALaterRowIsMarkedAndNothingIsSent() {
        addPassengers(0, 1, 1);
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        boolean[] sent = {false};
        // This capture must never fire, because the empty surname has to stop the send.
        server.on("POST", "Passengers/InfoPassenger", call -> { sent[0] = true; return BackendServer.Reply.of(500, "text/xml", ""); });
        ViewGroup rows = rows(R.id.lista_pass);
        fillRow(rows.getChildAt(1), "Luca", "Rossi", R.id.radio_maschio);
        pickBirthDate(rows.getChildAt(1), 5);
        fillRow(rows.getChildAt(2), "Sara", "", R.id.radio_femmina);
        pickBirthDate(rows.getChildAt(2), 1);
        fillPassengerData("Rossi", "mario.rossi@example.com");
        // The error is set on the surname's TextInputLayout in the third row.
        assertNotNull(((TextInputLayout) rows.getChildAt(2).findViewById(R.id.inputLayoutCognome)).getError());
        // Advances the looper clock one second before checking that nothing was sent and that the
        // screen stayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(sent[0]);
        assertTrue(top() instanceof PassengerDataFragment);
    }

    @Test
    public void invalidEmailIsMarkedAndKeepsThePassengerData() {
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        fillPassengerData("Rossi", "mario.rossi");
        // The address without a domain must put an error on the email layout.
        assertNotNull(((TextInputLayout) view(R.id.inputLayoutEmail)).getError());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(top() instanceof PassengerDataFragment);
    }

    @Test
    public void threeDSecurePaymentEndsInThePurchaseSummary() throws Exception {
        bookOneWayToPayment();
        payByCard("4000000000003063");
        // PaRes "Y" answers the bank form as authenticated and "N" as failed.
        bankAnswers("Y");
        shows(AcquistaFragment.class);
        // The summary must show a six-character PNR.
        assertEquals(6, text(R.id.num_pnr).length());
    }

    @Test
    public void failedThreeDSecureShowsTheBankError() throws Exception {
        bookOneWayToPayment();
        payByCard("4000000000003063");
        bankAnswers("N");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The failure text comes in the app's alert dialog, and the payment screen stays on top.
        assertEquals("Autenticazione 3-D Secure non riuscita", ((TextView) dialog.findViewById(R.id.testoAlert)).getText().toString());
        assertTrue(top() instanceof BookingPaymentFragment);
    }

    /** The bank's page opens; its form posts the outcome to the term URL, which goes on to the address the page reads. */
    private void bankAnswers(String pares) throws Exception {
        // Waits for the bank page's intent and checks that it targets Payment3DSBookingActivity.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Payment3DSBookingActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<Payment3DSBookingActivity> bank = Robolectric.buildActivity(Payment3DSBookingActivity.class, page).setup();
        String html = page.getStringExtra("HTML3DSKey");
        // The term URL is the form's action attribute and MD is its hidden input's value. Each
        // regex keeps only its group from the whole page, and (?s) lets . cross lines.
        String termUrl = html.replaceAll("(?s).*action=\"([^\"]*)\".*", "$1");
        String md = html.replaceAll("(?s).*name=\"MD\" value=\"([^\"]*)\".*", "$1");
        // The term URL answers with a page calling location.replace; its target is the address the
        // WebView would load next.
        String next = post(termUrl, "MD=" + md + "&PaRes=" + pares).replaceAll("(?s).*location.replace\\('([^']*)'\\).*", "$1");
        WebView web = bank.get().findViewById(R.id.webview_3ds);
        // The 3-D Secure screen's WebViewClient must intercept that address, which sets that
        // screen's result.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        // The result is handed back to the booking activity as though the bank screen had
        // finished.
        shadowOf(activity).receiveResult(page, shadowOf(bank.get()).getResultCode(), shadowOf(bank.get()).getResultIntent());
        idle();
    }

    @Test
    public void purchaseSummaryShowsTheBookingAndStoresItsRoute() {
        bookOneWayToPayment();
        payByCard("4111111111111111");
        shows(AcquistaFragment.class);
        String pnr = text(R.id.num_pnr);
        assertEquals(1, rows(R.id.list_riep_pass).getChildCount());
        View flight = view(R.id.riep_and_volo);
        // The covid_free label is hidden, and the flight number is two capital letters followed by
        // digits.
        assertEquals(View.GONE, flight.findViewById(R.id.covid_free).getVisibility());
        assertTrue(((TextView) flight.findViewById(R.id.num_volo)).getText().toString().matches("[A-Z]{2}\\d+"));
        // The route must be stored under the new PNR.
        assertTrue(UserPreferences.getRouteList(activity).stream().anyMatch(route -> pnr.equals(route.getPnr())));
        click(R.id.id_aggiungi_a_calendario_andata);
        // Add-to-calendar starts an ACTION_EDIT whose title contains FCO-LIN; an alarm must also
        // be scheduled.
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertTrue(event.getStringExtra(CalendarContract.Events.TITLE).contains("FCO-LIN"));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void payPalOpensItsPage() {
        bookOneWayToPayment();
        click(R.id.tipo_carta_paypal);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The PayPal page arrives in the same HTML3DSKey extra as the bank page.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("HTML3DSKey").contains("PayPal"));
    }

    @Test
    public void declinedCardStaysOnPayment() {
        bookOneWayToPayment();
        payByCard("4000000000000002");
        // Waits for a TwoButtonDialog whose text must mention the bank ("banca").
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.ui.dialog2.TwoButtonDialog);
        assertTrue(((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.testoAlert)).getText().toString().contains("banca"));
        assertTrue(top() instanceof BookingPaymentFragment);
    }

    @Test
    public void payingWithoutACardTypeMarksTheTypeField() {
        bookOneWayToPayment();
        click(R.id.btn_continua);
        assertTrue(top() instanceof BookingPaymentFragment);
        // Continue without a card type is refused, and the type field's hint turns the app's red.
        assertEquals(activity.getResources().getColor(R.color.quanevo_red), ((TextView) view(R.id.tipo_carta)).getCurrentHintTextColor());
    }

    @Test
    public void bookingThatCostsNothingNeedsNoCard() {
        search("FCO", "LIN", 3);
        chooseFirstFlight();
        shows(PassengerDataFragment.class);
        ((EditText) view(R.id.ecoupon)).setText("GIFT100");
        // A coupon that covers the whole price must show its summary line.
        click(R.id.btn_add_coupon);
        await(() -> view(R.id.riep_e_coupon).getVisibility() == View.VISIBLE);
        fillPassengerData("Rossi", "mario.rossi@example.com");
        shows(BookingPaymentFragment.class);
        // With nothing to pay the card section is gone, and Continue leads straight to the
        // purchase summary.
        assertEquals(View.GONE, view(R.id.lin_tipo_carta).getVisibility());
        click(R.id.btn_continua);
        shows(AcquistaFragment.class);
    }

    private static String post(String url, String form) throws Exception {
        // A plain POST of a form body; the response body is read whole as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
