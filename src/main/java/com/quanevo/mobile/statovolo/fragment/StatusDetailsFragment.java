/*
 * Shows one flight's status. A StatoVoloBO handed in through setStatoVolo is unpacked in onCreate
 * into the details, the header and a normalized date, and populateViews copies those into the
 * views that onCreateView looks up. A swipe gesture calls fetchFlightStatus, which builds a new
 * request from the header and date and runs FlightStatusAction with this fragment as listener.
 * onStatoVoloReceived replaces the three state fields and renders again, while onStatoVoloUpdated
 * only shows the error message. onActivityCreated also stores the trip through UserPreferences,
 * and setStatoVolo has to run before onCreate because onCreate is the only place the passed object
 * is unpacked.
 */
package com.quanevo.mobile.statovolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.FlightStatusAction;
import com.quanevo.mobile.callbacks.StatoVoloListener;
import com.quanevo.mobile.model.quanevo.infovoli.Details;
import com.quanevo.mobile.model.quanevo.infovoli.FlightStatusDetails;
import com.quanevo.mobile.model.quanevo.infovoli.From;
import com.quanevo.mobile.model.quanevo.infovoli.Head;
import com.quanevo.mobile.model.quanevo.infovoli.InfoVoliBI;
import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO;
import com.quanevo.mobile.model.quanevo.infovoli.To;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.FlightViewBinder;
import com.quanevo.mobile.utils.UserPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class StatusDetailsFragment extends BaseFragment implements StatoVoloListener {

    public static final String TAG = "b";

    /**
     * Response body, set in onCreate or onStatoVoloReceived; it stays null when no StatoVoloBO was
     * passed, and populateViews then skips the details block entirely.
     */
    private FlightStatusDetails flightStatusDetails;
    /**
     * Header of the response, null under the same condition; populateViews then leaves the
     * airport, city and number views untouched and writes an empty status.
     */
    private Head head;

    private TextView status;
    private TextView departureIata;
    private TextView departureCity;
    private TextView arrivalIata;
    private TextView arrivalCity;
    private TextView flightNumber;
    private TextView departureScheduled;
    private TextView arrivalScheduled;
    private TextView miles;
    private TextView departureEffective;
    private TextView arrivalEffective;
    private TextView duration;
    private TextView aircraftType;

    private LinearLayout arrivalLayout;
    private LinearLayout departureLayout;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Flight date as yyyy-MM-dd: null when nothing was passed, empty when the header date fails to
     * parse.
     */
    private String flightDate;
    /**
     * Held only in this field and not in the arguments bundle, so onCreate sees it only when
     * setStatoVolo ran on this same instance first.
     */
    private StatoVoloBO statoVolo;

    private View dateView;

    public static StatusDetailsFragment newInstance() {
        return new StatusDetailsFragment();
    }

    public void setStatoVolo(StatoVoloBO statoVoloBO) {
        statoVolo = statoVoloBO;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same pattern parses and then formats, so a date the lenient parser accepts with
        // single-digit month or day comes back zero-padded as yyyy-MM-dd.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", DateHelper.INSTANCE.getLocaleLanguage(host));
        if (statoVolo != null) {
            flightStatusDetails = statoVolo.getFlightstatusdetail();
            head = flightStatusDetails.getHead();
            try {
                flightDate = dateFormatter.format(dateFormatter.parse(head.getFlightdate()));
            } catch (ParseException e) {
                e.printStackTrace();
                // An empty string rather than null still lets populateViews pass the date on to
                // the date view.
                flightDate = "";
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.n_stato_volo_dettagli, container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // Pull-to-refresh re-requests the status; the spinner is turned off in both listener
        // callbacks, and also when there is no header to build a request from.
        swipeRefresh.setOnRefreshListener(() -> StatusDetailsFragment.this.onRefresh());
        swipeRefresh.setColorSchemeResources(R.color.green);
        swipeRefresh.setSize(SwipeRefreshLayout.LARGE);

        flightNumber = (TextView) rootView.findViewById(R.id.num_volo);
        flightNumber.setVisibility(View.VISIBLE);
        departureIata = (TextView) rootView.findViewById(R.id.partenza_iata);
        arrivalIata = (TextView) rootView.findViewById(R.id.arrivo_iata);
        departureCity = (TextView) rootView.findViewById(R.id.partenza_city);
        arrivalCity = (TextView) rootView.findViewById(R.id.arrivo_city);
        status = (TextView) rootView.findViewById(R.id.stato_volo);
        departureScheduled = (TextView) rootView.findViewById(R.id.orario_valore_partenza);
        departureEffective = (TextView) rootView.findViewById(R.id.orario_valore_partenza_effettivo);
        arrivalScheduled = (TextView) rootView.findViewById(R.id.orario_valore_arrivo);
        arrivalEffective = (TextView) rootView.findViewById(R.id.orario_valore_arrivo_effettivo);
        miles = (TextView) rootView.findViewById(R.id.miglia_valore);
        duration = (TextView) rootView.findViewById(R.id.durata_valore);
        aircraftType = (TextView) rootView.findViewById(R.id.tipo_valore);
        dateView = rootView.findViewById(R.id.data_volo);

        arrivalLayout = (LinearLayout) rootView.findViewById(R.id.lin_arrivo);
        departureLayout = (LinearLayout) rootView.findViewById(R.id.lin_partenza);


        // Returning true consumes every touch that reaches the root, so it does not pass through
        // to views behind this fragment.
        rootView.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));

        populateViews();

        return rootView;
    }

    /**
     * Returns true whatever the view or event, which is what marks the touch as handled.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private void onRefresh() {
        fetchFlightStatus();
    }

    /**
     * Runs from onCreateView and again after each refreshed response, so each setter here
     * overwrites what the earlier pass wrote; it always ends by hiding the progress indicator.
     */
    private void populateViews() {
        if (head != null) {
            departureIata.setText(head.getDeparture().getCode());
            arrivalIata.setText(head.getArrival().getCode());
            departureCity.setText(head.getDeparture().getCity());
            arrivalCity.setText(head.getArrival().getCity());
            flightNumber.setText(head.getVector());
        }

        // Skipped only when nothing was passed; an empty date from a failed parse still reaches
        // the binder.
        if (flightDate != null) {
            FlightViewBinder.setDateAndPrice(dateView, flightDate, null, null, getActivity());
        }

        status.setText(head != null ? head.getStatus() : "");

        if (flightStatusDetails != null) {
            Details details = flightStatusDetails.getDetails();
            if (details != null) {
                From from = details.getFrom();
                To to = details.getTo();

                // A missing from or to block hides the whole departure or arrival layout instead
                // of showing blank times.
                if (from == null) {
                    departureLayout.setVisibility(View.GONE);
                } else {
                    departureScheduled.setText(from.getScheduleddate());
                    departureEffective.setText(from.getEffectivedate());
                }

                if (to == null) {
                    arrivalLayout.setVisibility(View.GONE);
                } else {
                    arrivalScheduled.setText(to.getScheduleddate());
                    arrivalEffective.setText(to.getEffectivedate());
                }

                miles.setText(details.getMilesfromstart());
                try {
                    // Duration is whole minutes as text: 95 gives 1 hour and 35 minutes, shown as
                    // "1h 35'", 120 gives "2h" and 45 gives "45'".
                    int duration = Integer.parseInt(details.getFlightduration());
                    int hours = duration / 60;
                    int minutes = duration % 60;
                    String durationStr;
                    if (hours != 0)
                        durationStr = minutes > 0 ? hours + "h " + minutes + "'" : hours + "h";
                    else
                        durationStr = minutes + "'";

                    this.duration.setText(durationStr);
                } catch (NumberFormatException e) {
                    String durationStr = details.getFlightdurationtime();
                    this.duration.setText(durationStr);
                }

                aircraftType.setText(details.getAeromobiletype());
            }
        }

        hideProgress();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Every "AZ" in the vector is removed and the rest trimmed, so "AZ 610" and "AZ610"
            // both save "610". A missing header, details or from block throws inside the try, and
            // then the trip is simply not saved.
            String number = head.getVector().replace("AZ", "").trim();
            String date = flightDate;
            UserPreferences.saveTripDetails(getActivity(), "AZ", number, date, flightStatusDetails.getDetails().getFrom().getScheduleddate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        inflateActionBar();
        // The title is set on every resume, after the action bar is inflated.
        setTitle2(getActivity().getResources().getString(R.string.flightstatus_flightdetail_details));
    }

    /**
     * Needs head and flightDate to be set. The first two characters of the flight number are
     * dropped as the brand, and yyyy-MM-dd is sent as dd/MM/yyyy, as the search sends it.
     */
    private void fetchFlightStatus() {
        // Without a header there is nothing to build the request from, so the spinner is stopped
        // and no call is made.
        if (head == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        swipeRefresh.setRefreshing(true);
        InfoVoliBI bi = new InfoVoliBI();
        bi.setBrand("AZ");
        bi.setFlightNumber(head.getVector().substring(2));
        bi.setFlightDateForStatoVoliToShortDateTime(flightDate.replaceAll("(\\d+)-(\\d+)-(\\d+)", "$3/$2/$1"));
        new FlightStatusAction(getActivity(), this, null).execute(bi);
    }

    // region StatoVoloListener callbacks
    @Override
    public void onStatoVoloReceived(StatoVoloBO result) {
        // Assumes the result carries a flight status detail with a header; all three state fields
        // are replaced before the views are redrawn from them.
        swipeRefresh.setRefreshing(false);
        statoVolo = result;
        flightStatusDetails = statoVolo.getFlightstatusdetail();
        head = flightStatusDetails.getHead();
        populateViews();
    }

    @Override
    public void onStatoVoloUpdated(StatoVoloBO result) {
        swipeRefresh.setRefreshing(false);
        // Error path of the listener: the views keep the last data shown and only the error
        // message appears.
        host.showMessageDialog(host, result.getError().getMessage());
    }
    // endregion
}
