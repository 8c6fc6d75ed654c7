/*
 * Lists the flights between two airports on one date and time span, and opens a single flight's
 * status or a booking from that list. create packs the search into arguments, onCreate reads them
 * back into fields, and onCreateView fills the route summary and date header before loadTimetable
 * sends the request through FlightInfoRequest. onInfoVoliReceived keeps the response and fills the
 * direct and connecting lists; tapping a navigable flight calls requestFlightStatus, whose result
 * is cached and handed to resultsHost, the activity. The buy button reads departure and arrival
 * from the kept response and starts BookingActivity, so it relies on a response having arrived.
 */
package com.quanevo.mobile.statovolo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.FlightInfoRequest;
import com.quanevo.mobile.action.FlightStatusAction;
import com.quanevo.mobile.booking.BookingActivity;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.callbacks.InfoVoliListener;
import com.quanevo.mobile.callbacks.StatoVoloListener;
import com.quanevo.mobile.model.quanevo.infovoli.Directflights;
import com.quanevo.mobile.model.quanevo.infovoli.Flight;
import com.quanevo.mobile.model.quanevo.infovoli.Flightstatus;
import com.quanevo.mobile.model.quanevo.infovoli.InfoVoliBI;
import com.quanevo.mobile.model.quanevo.infovoli.InfoVoliBO;
import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO;
import com.quanevo.mobile.model.quanevo.infovoli.Transictflights;
import com.quanevo.mobile.statovolo.adapter.FlightListAdapter;
import com.quanevo.mobile.statovolo.callbacks.FlightStatusCallback;
import com.quanevo.mobile.utils.CommonUtils;
import com.quanevo.mobile.utils.FlightViewBinder;
import com.quanevo.mobile.utils.ObjectPreferences;

public class TimetableFragment extends BaseFragment implements InfoVoliListener, StatoVoloListener {

    public static final String TAG = "com.quanevo.mobile.statovolo.b.c";

    /**
     * Cast from the activity in onAttach; ClassCastException if the activity does not implement
     * FlightStatusCallback.
     */
    private FlightStatusCallback resultsHost;

    /**
     * timeSpan goes into the timetable request, while timeSpanLabel is only displayed.
     */
    private String timeSpan;
    private String timeSpanLabel;
    /**
     * Expected as three day-first parts split by "/" or "-"; it is also sent unchanged with each
     * single-flight status request.
     */
    private String departureDate;
    private String flightNumber;
    private String departureIata;
    private String departureCity;
    private String arrivalIata;
    private String arrivalCity;
    /**
     * Set by either list click: the first two characters are the brand and the rest the number.
     */
    private String selectedFlightCode;

    private View rootView;

    private ListView directList;
    private ListView connectingList;
    /**
     * Last timetable response, null until onInfoVoliReceived; openBooking reads its header.
     */
    private InfoVoliBO infoVoli;

    /**
     * The bundle keys written here must match those read in onCreate.
     */
    public static TimetableFragment create(String span, String label, String flightDate, String departIata, String departCity, String arrivialIata, String arrivalCity) {
        TimetableFragment fragment = new TimetableFragment();

        Bundle b = new Bundle();
        b.putString("fasciaValue", span);
        b.putString("fasciaLabel", label);
        b.putString("dataPartenza", flightDate);
        b.putString("iataPart", departIata);
        b.putString("cittaPart", departCity);
        b.putString("iataArri", arrivialIata);
        b.putString("cittaArri", arrivalCity);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs the bundle from create; without it getArguments returns null and these reads
        // throw.
        timeSpan = getArguments().getString("fasciaValue");
        timeSpanLabel = getArguments().getString("fasciaLabel");
        departureDate = getArguments().getString("dataPartenza");
        departureIata = getArguments().getString("iataPart");
        departureCity = getArguments().getString("cittaPart");
        arrivalIata = getArguments().getString("iataArri");
        arrivalCity = getArguments().getString("cittaArri");

        super.onCreate(savedInstanceState);

        com.analytics.mobile.PageAnalytics.trackState("Timetable", null);
        com.analytics.mobile.PageAnalytics.trackAction("Timetable", null);
    }

    @Override
    public void onAttach(Activity activity) {
        resultsHost = (FlightStatusCallback) getActivity();
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        inflateActionBar();
        setTitle2(getActivity().getResources().getString(R.string.flightstatus_flightdetail_sectiontitle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_orari_result, container, false);

        // Slashes become dashes and the three parts are reversed, so dd/MM/yyyy becomes yyyy-MM-dd
        // for the date header; fewer than three parts makes the index throw.
        String date = departureDate.replace("/", "-");
        String[] dateParts = date.split("-");
        date = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0];

        View summaryLayout = rootView.findViewById(R.id.riep_volo);
        View titleLayout = rootView.findViewById(R.id.comp_riep_data);

        // Only airports and cities are filled here; the remaining slots get empty strings or null.
        FlightViewBinder.setFlightDetails(summaryLayout, departureIata, departureCity,
                arrivalIata, arrivalCity, null, "", "", "", "", "", "",
                "", "", View.VISIBLE);
        FlightViewBinder.setDateAndPrice(titleLayout, date, null, null, getActivity());

        directList = (ListView) rootView.findViewById(R.id.listDiretti);
        // Clicks on both lists reach this fragment through the static handle methods below.
        directList.setOnItemClickListener(new TimetableDirectFlightItemClickListener(this));

        connectingList = (ListView) rootView.findViewById(R.id.listScali);
        connectingList.setOnItemClickListener(new TimetableConnectingFlightItemClickListener(this));

        ((TextView) rootView.findViewById(R.id.textFasciaOraria)).setText(timeSpanLabel);

        /* Button "Continua" section*/
        Button btnContinua = (Button) rootView.findViewById(R.id.btn_continua);
        btnContinua.setText(R.string.flightstatus_flightlist_buy);
        btnContinua.setOnClickListener(new TimetableBookRouteClickListener(this));

        // The request starts while the view is still being built; both lists stay empty until
        // onInfoVoliReceived sets their adapters.
        loadTimetable();

        rootView.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));

        return rootView;
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    static void handleDirectFlightItemClick(TimetableFragment fragment, AdapterView parent, View view, int position, long id) {
        fragment.onDirectFlightClick(parent, view, position, id);
    }

    static void handleConnectingFlightItemClick(TimetableFragment fragment, AdapterView parent, View view, int position, long id) {
        fragment.onConnectingFlightClick(parent, view, position, id);
    }

    static void handleBookRouteClick(TimetableFragment fragment, View view) {
        fragment.openBooking(view);
    }

    /**
     * The adapter's item at the clicked position supplies the code; a status request goes out only
     * when getNavigable equals "true" in any letter case.
     */
    private void onDirectFlightClick(AdapterView parent, View view, int position, long id) {
        Flight f = (Flight) parent.getAdapter().getItem(position);
        selectedFlightCode = f.getFlightcode();
        if (f.getNavigable().length() > 0) {
            if (f.getNavigable().equalsIgnoreCase("true")) {
                requestFlightStatus();
            }
        }
    }

    private void onConnectingFlightClick(AdapterView parent, View view, int position, long id) {
        Flight f = (Flight) parent.getAdapter().getItem(position);
        // A null item shows the connection error instead of sending a request.
        if (f == null) {
            host.showMessageDialog(host, getString(R.string.errore_connessione));
        } else {
            selectedFlightCode = f.getFlightcode();
            if (f.getNavigable().length() > 0) {
                if (f.getNavigable().equalsIgnoreCase("true")) {
                    requestFlightStatus();
                }
            }
        }
    }


    /**
     * Any exception while building the intent, including infoVoli still being null before the
     * timetable arrived, becomes a StatoVoloBO carrying the connection error, which
     * onStatoVoloUpdated shows.
     */
    private void openBooking(View view) {
        try {
            String orari_iata_part = infoVoli.getFlightstatus().getHead().getDeparture().getCode();
            String orari_citta_part = infoVoli.getFlightstatus().getHead().getDeparture().getCity();
            String orari_iata_arr = infoVoli.getFlightstatus().getHead().getArrival().getCode();
            String orari_citta_arr = infoVoli.getFlightstatus().getHead().getArrival().getCity();
            String orari_data_part = infoVoli.getFlightstatus().getHead().getFlightdate();
            String orari_filtro_arr = "";
            String orari_filtro_part = "";

            Intent intent = new Intent(host, BookingActivity.class);
            intent.putExtra("orari_iata_part", orari_iata_part);
            // Splitting on "(" keeps only the text before the first parenthesis, so "City (ABC)"
            // becomes "City " with its trailing space.
            intent.putExtra("orari_citta_part", orari_citta_part.split("\\(")[0]);
            intent.putExtra("orari_iata_arr", orari_iata_arr);
            intent.putExtra("orari_citta_arr", orari_citta_arr.split("\\(")[0]);
            intent.putExtra("orari_data_part", orari_data_part);
            intent.putExtra("orari_filtro_arr", orari_filtro_arr);
            intent.putExtra("orari_filtro_part", orari_filtro_part);
            startActivity(intent);
            // The host activity is finished once booking starts, so going back does not return to
            // this list.
            host.finish();
        } catch (Exception e) {
            StatoVoloBO result = new StatoVoloBO();
            com.quanevo.mobile.model.quanevo.Error error = new com.quanevo.mobile.model.quanevo.Error();
            error.setMessage(getString(R.string.errore_connessione));
            result.setError(error);
            onStatoVoloUpdated(result);
        }
    }

    private void requestFlightStatus() {
        showProgress();
        InfoVoliBI request = new InfoVoliBI();
        // "AZ610" gives brand "AZ" and number "610"; a code shorter than two characters throws
        // StringIndexOutOfBoundsException.
        String brand = selectedFlightCode.substring(0, 2);
        flightNumber = selectedFlightCode.substring(2);
        request.setBrand(brand);
        request.setFlightNumber(flightNumber);
        request.setFlightDateForStatoVoliToShortDateTime(departureDate);
        final FlightStatusAction action = new FlightStatusAction(getActivity(), this, null);
        action.execute(request);
    }

    @Override
    public void onStatoVoloReceived(StatoVoloBO result) {
        // The status is cached and the progress hidden before the activity shows it.
        ObjectPreferences.saveObject(getActivity(), result);
        hideProgress();
        resultsHost.showStatoVolo(result);
    }

    @Override
    public void onStatoVoloUpdated(StatoVoloBO result) {
        hideProgress();
        // Shows both service errors and the failures that openBooking catches.
        host.showMessageDialog(host, result.getError().getMessage());
    }

    private void loadTimetable() {
        showProgress();
        // This local shadows the field: it is the request, and the field is set only from the
        // response.
        InfoVoliBI infoVoli = new InfoVoliBI();
        infoVoli.setFromAirportIataCode(departureIata);
        infoVoli.setToAirportIataCode(arrivalIata);
        infoVoli.setFlightDateForOrariToShorDateTime(departureDate);
        infoVoli.setTimeSpan(timeSpan);

        new FlightInfoRequest(getActivity(), this, null).execute(infoVoli);
    }

    private void logTimetable(InfoVoliBO result) {
        String deptIata = null;
        String arrIata = null;
        String route = null;
        // The route stays null without flight status; otherwise the header must have departure and
        // arrival. Both trackers get the same route, with "time table" naming where the search
        // came from.
        if (result != null && result.getFlightstatus() != null) {
            deptIata = result.getFlightstatus().getHead().getDeparture().getCode();
            arrIata = result.getFlightstatus().getHead().getArrival().getCode();
            route = deptIata + "-" + arrIata;
        }
        AnalyticsTracker.getInstance().trackTimetable(getContext(), route);
        AnalyticsTracker.getInstance().trackFlightStatus(getContext(), route, "time table");
    }

    @Override
    public void onInfoVoliReceived(InfoVoliBO result) {
        // The result is kept for openBooking, which reads the header of this response.
        infoVoli = result;
        logTimetable(result);
        Flightstatus flightstatus = result.getFlightstatus();
        if (flightstatus != null) {
            Directflights directflights = flightstatus.getDirectflights();
            if (directflights != null) {
                FlightListAdapter directFlightAdapter = new FlightListAdapter(directflights.getFlightlist(), host);
                directList.setAdapter(directFlightAdapter);
            }

            Transictflights transictflights = flightstatus.getTransictflights();
            if (transictflights != null) {
                FlightListAdapter connectingFlightAdapter = new FlightListAdapter(transictflights.getFlightlist(), host);
                // The connecting-flights header is shown only when at least one such flight
                // exists.
                if (connectingFlightAdapter.getCount() > 0) {
                    rootView.findViewById(R.id.header_scali).setVisibility(View.VISIBLE);
                }
                connectingList.setAdapter(connectingFlightAdapter);
            }

            // Both lists are resized after the adapters are set; a list whose block was missing
            // keeps whatever adapter it had.
            CommonUtils.setListViewHeight(directList);
            CommonUtils.setListViewHeight(connectingList);
        }
        // Progress is hidden even when flightstatus is null, which leaves both lists empty.
        hideProgress();
    }

    @Override
    public void onInfoVoliUpdated(InfoVoliBO result) {
        hideProgress();
        // The error is tracked before it is shown, and the lists keep whatever they held.
        AnalyticsTracker.getInstance().trackTimetableError(getContext(), result.getError().getMessage());
        host.showMessageDialog(host, result.getError().getMessage());
    }

}
