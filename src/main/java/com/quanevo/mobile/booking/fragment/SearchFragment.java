/*
 * A search form keeps its choices in fields: airport codes, trip mode, passenger counts as
 * strings, and fare type. The dates live in the QuanevoApplication singleton, so other screens can
 * change them. onCreateView binds every control to its own listener class, and each listener calls
 * a static handle* method that forwards to an instance method. Every change ends in showState,
 * which redraws the whole form, and a back stack listener redraws it again when a picker screen
 * closes. search checks the fields, builds a CercaVoliBI and runs SearchFlightsRequest. The answer
 * comes back through the CercaVoliListener callbacks, which hand it to the BookingView activity.
 */
package com.quanevo.mobile.booking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.SearchFlightsRequest;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.callbacks.CercaVoliListener;
import com.quanevo.mobile.model.quanevo.airports.Airport;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;
import com.quanevo.mobile.utils.AirportCityResolver;
import com.quanevo.mobile.utils.DeviceInfoTracker;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ItemSelectionListener;
import com.alritor.genericlistfragment.ListSelectionListener;
import com.alritor.genericlistfragment.RecentSearch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The booking search: airports, one-way or return, dates, passengers and their type. The search
 * is saved as "ricerca_volo_object" (the ribbon searches again from it) and its result goes to the
 * flight list, or to the territorial continuity choice when the route asks for it. A timetable
 * entry (the "orari_*" extras) starts it with its route and date.
 */
public class SearchFragment extends BookingBaseFragment implements ItemSelectionListener, CercaVoliListener,
        FragmentManager.OnBackStackChangedListener {

    public static final String TAG = "com.quanevo.mobile.booking.fragment.b";
    /** "true" opens the departure airport list at once. */
    public static final String EXTRA_SHOW_FIRST = "booking_show_first";
    /** "true" opens the arrival airport list at once. */
    public static final String EXTRA_SHOW_SECOND = "booking_show_second";

    /**
     * Shared format for request dates, with two-digit day and month and a four-digit year joined
     * by dashes. Locale.US keeps the digits ASCII whatever the device language.
     */
    private static final SimpleDateFormat SEARCH_DATE = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * The attached activity, cast in onAttach. If an activity is not a BookingView, the cast
     * throws as soon as the fragment is attached.
     */
    private BookingView listener;
    private View rootView;
    private TextView departureView, arrivalView, oneWayView, returnView, departureDateView, returnDateView,
            passengersView, youthView, residentView;
    /**
     * Null until chosen. search refuses to run while either code is null, and readTimetableExtras
     * does nothing once a departure code is set.
     */
    private String departureIata, arrivalIata;
    /**
     * Decides which singleton dates apply: the range start and end when true, the single date when
     * false.
     */
    private boolean roundTrip = true;
    /**
     * Counts are kept as decimal strings and sent as they are. In youth mode the adults value is
     * sent as the youth count.
     */
    private String adults = "1", children = "0", infants = "0";
    private String passType = CercaVoliBI.PASS_TYPE_NORMALS;

    /**
     * Both flags go into the arguments and are read only in onViewCreated. When both are true,
     * only the departure list opens.
     */
    public static SearchFragment newInstance(boolean showFirst, boolean showSecond) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_FIRST, showFirst);
        args.putBoolean(EXTRA_SHOW_SECOND, showSecond);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (BookingView) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_cerca_voli, container, false);
        departureView = rootView.findViewById(R.id.cerca_partenza);
        arrivalView = rootView.findViewById(R.id.cerca_arrivo);
        oneWayView = rootView.findViewById(R.id.cerca_solo_andata);
        returnView = rootView.findViewById(R.id.cerca_andata_ritorno);
        departureDateView = rootView.findViewById(R.id.cerca_data_andata);
        returnDateView = rootView.findViewById(R.id.cerca_data_ritorno);
        passengersView = rootView.findViewById(R.id.cerca_passeggeri);
        youthView = rootView.findViewById(R.id.cerca_giovani);
        residentView = rootView.findViewById(R.id.cerca_residenti);
        // There is one listener object per control, and each calls the matching static handle*
        // method at the bottom of this class.
        departureView.setOnClickListener(new SearchFragmentDepartureClickListener(this));
        arrivalView.setOnClickListener(new SearchFragmentArrivalClickListener(this));
        oneWayView.setOnClickListener(new SearchFragmentOneWayClickListener(this));
        returnView.setOnClickListener(new SearchFragmentRoundTripClickListener(this));
        departureDateView.setOnClickListener(new SearchFragmentDepartureDateClickListener(this));
        returnDateView.setOnClickListener(new SearchFragmentReturnDateClickListener(this));
        passengersView.setOnClickListener(new SearchFragmentPassengersClickListener(this));
        youthView.setOnClickListener(new SearchFragmentYouthClickListener(this));
        residentView.setOnClickListener(new SearchFragmentResidentClickListener(this));
        rootView.findViewById(R.id.cerca_voli).setOnClickListener(new SearchFragmentSearchClickListener(this));
        // Must run before showState so that a date taken from a timetable entry is already in the
        // singleton when the labels are drawn.
        readTimetableExtras();
        showState();
        // Registered here and removed in onDestroyView, so the callback is live only while the
        // view exists.
        getFragmentManager().addOnBackStackChangedListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null savedInstanceState means a first creation, which stops the airport list from
        // opening again after the fragment is recreated.
        if (savedInstanceState == null && getArguments() != null) {
            if (getArguments().getBoolean(EXTRA_SHOW_FIRST)) {
                chooseAirport(R.id.cerca_partenza);
            } else if (getArguments().getBoolean(EXTRA_SHOW_SECOND)) {
                chooseAirport(R.id.cerca_arrivo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setActionBarWithButtons(getString(R.string.prenota_voli), null, "", null, true, false, null, v -> host.finish());
    }

    /**
     * The timetable's route and day, from the extras TimetableFragment puts on the intent.
     */
    private void readTimetableExtras() {
        Bundle extras = host.getIntent().getExtras();
        // Stops when there are no extras or no departure code. Because fields outlive the view, it
        // also stops when an airport is already set, which keeps a user's pick when the view is
        // rebuilt.
        if (extras == null || extras.getString("orari_iata_part") == null || departureIata != null) {
            return;
        }
        departureIata = extras.getString("orari_iata_part");
        departureView.setText(airportLabel(extras.getString("orari_citta_part"), departureIata));
        arrivalIata = extras.getString("orari_iata_arr");
        arrivalView.setText(airportLabel(extras.getString("orari_citta_arr"), arrivalIata));
        String day = extras.getString("orari_data_part");
        // Only the first ten characters are parsed as year-month-day, and the length check keeps
        // substring in range. Both the single date and the range start are set, so the day shows
        // in either trip mode. A parse failure is logged and leaves the dates unchanged.
        if (day != null && day.length() >= 10) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day.substring(0, 10));
                QuanevoApplication.getInstance().setSingleDate(date);
                QuanevoApplication.getInstance().setRangeStartDate(date);
            } catch (ParseException e) {
                QuanevoApplication.logException(e);
            }
        }
    }

    private static String airportLabel(String city, String iata) {
        // For example, city " Paris " with code "CDG" gives "Paris (CDG)", and a null city gives "
        // (CDG)".
        return (city == null ? "" : city.trim()) + " (" + iata + ")";
    }

    /** Airports, from the stored list, in the airport search list (type 0); the pick comes back to onItemSelected. */
    void chooseAirport(int fieldId) {
        // onItemSelected treats the picked item's title as the airport code and its subtitle as
        // the city label.
        ArrayList<GenericListItem> items = new ArrayList<>();
        for (Airport airport : new AirportCityResolver(getContext()).getAirports()) {
            items.add(new RecentSearch(airport.getCode(), airport.getCity(), airport.getCountry(), airport.getName(), airport.getFlighttype()));
        }
        ((ListSelectionListener) host).onListSelectedWithFlag(items, fieldId, 0, 0, true);
    }

    @Override
    public void onItemSelected(int fieldId, int index, GenericListItem item) {
        // The field id sent with the list request comes back here. Ids other than the two airport
        // fields are ignored.
        if (fieldId == R.id.cerca_partenza) {
            departureIata = item.getTitle();
            departureView.setText(airportLabel(item.getSubtitle(), departureIata));
        } else if (fieldId == R.id.cerca_arrivo) {
            arrivalIata = item.getTitle();
            arrivalView.setText(airportLabel(item.getSubtitle(), arrivalIata));
        }
    }

    void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
        showState();
    }

    /** The calendar picks one day, or the departure and return days of a return trip. */
    void chooseDates() {
        Calendar today = Calendar.getInstance();
        // The calendar starts from the date that the current trip mode displays.
        Date start = roundTrip ? QuanevoApplication.getInstance().getRangeStartDate() : QuanevoApplication.getInstance().getSingleDate();
        listener.onDatesSelected(start, roundTrip, false, null, null, today, null);
    }

    void choosePassengers() {
        listener.showPassengerSelection(true, adults, children, infants, passType);
    }

    /** Youth or resident fares, or back to standard ones when the type chosen is tapped again; the counts start over. */
    void setPassType(String type) {
        // Tapping the active type switches back to normal fares. For example, youth then youth
        // gives NORMALS, and youth then resident gives SICILY. Any change resets the counts to one
        // adult.
        passType = passType.equals(type) ? CercaVoliBI.PASS_TYPE_NORMALS : type;
        adults = "1";
        children = "0";
        infants = "0";
        showState();
    }

    /**
     * Called from outside the fragment with the counts chosen on the passenger screen.
     */
    public void showSearchUpdate(String adults, String children, String infants) {
        this.adults = adults;
        this.children = children;
        this.infants = infants;
        showState();
    }

    @Override
    public void onBackStackChanged() {
        // Dates may have changed on a screen that just left the back stack, so the form is
        // redrawn. The null check skips the redraw before a view exists.
        if (rootView != null) {
            showState();
        }
    }

    private void showState() {
        oneWayView.setSelected(!roundTrip);
        returnView.setSelected(roundTrip);
        returnDateView.setVisibility(roundTrip ? View.VISIBLE : View.GONE);
        youthView.setSelected(CercaVoliBI.PASS_TYPE_YOUNG.equals(passType));
        residentView.setSelected(CercaVoliBI.PASS_TYPE_SICILY.equals(passType));
        QuanevoApplication app = QuanevoApplication.getInstance();
        departureDateView.setText(dayLabel(roundTrip ? app.getRangeStartDate() : app.getSingleDate()));
        returnDateView.setText(dayLabel(app.getRangeEndDate()));
        // In youth mode the adult count is labelled with the youth strings. Each non-zero count
        // adds text ending in ", ".
        String text = count(adults, CercaVoliBI.PASS_TYPE_YOUNG.equals(passType) ? R.string.giovane : R.string.adult,
                CercaVoliBI.PASS_TYPE_YOUNG.equals(passType) ? R.string.giovani : R.string.adults)
                + count(children, R.string.child, R.string.children) + count(infants, R.string.infant, R.string.infants);
        // Removes the final ", ". For example, "2", "1" and "0" build "2 adults, 1 child, ", which
        // becomes "2 adults, 1 child". When all counts are "0" the text is empty, and Math.max
        // keeps the end index at 0.
        passengersView.setText(text.substring(0, Math.max(0, text.length() - 2)));
    }

    private String count(String number, int one, int many) {
        // Exactly "0" adds nothing, exactly "1" uses the singular string, and any other value uses
        // the plural.
        return "0".equals(number) ? "" : number + " " + getString("1".equals(number) ? one : many) + ", ";
    }

    private String dayLabel(Date date) {
        // A missing date shows a prompt. Display uses the device locale, unlike the request
        // format.
        return date == null ? getString(R.string.booking_search_choose_date) : new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }

    void search() {
        QuanevoApplication app = QuanevoApplication.getInstance();
        Date departure = roundTrip ? app.getRangeStartDate() : app.getSingleDate();
        Date back = app.getRangeEndDate();
        // Because && binds tighter than ||, the return date is checked only for round trips. Since
        // before() is strict, a return on the departure day passes.
        if (departureIata == null || arrivalIata == null || departure == null || roundTrip && (back == null || back.before(departure))) {
            host.showMessageDialog(host, getString(R.string.booking_search_missing_fields));
            return;
        }
        boolean youth = CercaVoliBI.PASS_TYPE_YOUNG.equals(passType);
        CercaVoliBI search = new CercaVoliBI();
        search.setOrigin(departureIata);
        search.setDestination(arrivalIata);
        search.setType(roundTrip ? CercaVoliBI.TYPE_ANDATA_RITORNO : CercaVoliBI.TYPE_ANDATA);
        search.setDepartureDate(SEARCH_DATE.format(departure));
        if (roundTrip) {
            search.setReturnDate(SEARCH_DATE.format(back));
        }
        // Youth searches send the count as youth passengers and zero adults. Otherwise the reverse
        // applies.
        search.setAdultPassengerNumber(youth ? "0" : adults);
        search.setYouthPassengerNumber(youth ? adults : "0");
        search.setChildPassengerNumber(children);
        search.setInfantPassengerNumber(infants);
        search.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");
        // Saved before the request is sent, so the stored search exists even if the request then
        // fails.
        ObjectPreferences.saveObject(host, search, "ricerca_volo_object");
        showLoading();
        // The result arrives at onCercaVoliReceived, or at onCercaVoliUpdated on error. Both hide
        // the loading indicator shown just before.
        new SearchFlightsRequest(getContext(), this, null).execute(search);
    }

    @Override
    public void onCercaVoliReceived(CercaVoliBO result) {
        hideLoading();
        // The flag passed is true for one-way searches and false for round trips.
        listener.setPassengerFlag(!roundTrip);
        String continuity = result.getRoot().getContinuitaterritoriale();
        // A non-empty continuity value routes to the territorial continuity choice. A null or
        // empty value goes straight to the flight list.
        if (continuity != null && continuity.length() > 0) {
            listener.showTerritorialContinuity(true, result);
        } else {
            listener.showFlightList(true, result, true, "");
        }
    }

    @Override
    public void onCercaVoliRaw(String response) {
    }

    @Override
    public void onCercaVoliUpdated(CercaVoliBO result) {
        hideLoading();
        // The error path shows the message carried in the result's error.
        host.showMessageDialog(host, result.getError().getMessage());
    }

    /**
     * The clicked view is unused by every handler here. Both date fields open the same calendar
     * through chooseDates.
     */
    static void handleDepartureClick(SearchFragment fragment, View view) {
        fragment.chooseAirport(R.id.cerca_partenza);
    }

    static void handleArrivalClick(SearchFragment fragment, View view) {
        fragment.chooseAirport(R.id.cerca_arrivo);
    }

    static void handleOneWayClick(SearchFragment fragment, View view) {
        fragment.setRoundTrip(false);
    }

    static void handleRoundTripClick(SearchFragment fragment, View view) {
        fragment.setRoundTrip(true);
    }

    static void handleDepartureDateClick(SearchFragment fragment, View view) {
        fragment.chooseDates();
    }

    static void handleReturnDateClick(SearchFragment fragment, View view) {
        fragment.chooseDates();
    }

    static void handlePassengersClick(SearchFragment fragment, View view) {
        fragment.choosePassengers();
    }

    static void handleYouthClick(SearchFragment fragment, View view) {
        fragment.setPassType(CercaVoliBI.PASS_TYPE_YOUNG);
    }

    static void handleResidentClick(SearchFragment fragment, View view) {
        fragment.setPassType(CercaVoliBI.PASS_TYPE_SICILY);
    }

    static void handleSearchClick(SearchFragment fragment, View view) {
        fragment.search();
    }
}
