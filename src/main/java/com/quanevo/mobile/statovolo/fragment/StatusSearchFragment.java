/*
 * Lets the user look up a flight's status by number and date: the number comes from a masked text
 * field and the date from a dialog listing nine consecutive days built in onCreate. search,
 * fillSearch and searchFromIntent each build an InfoVoliBI with brand "AZ" and run
 * FlightStatusAction with this fragment as listener. On success the result is cached through
 * ObjectPreferences, logged and passed to host6, the parent fragment or the activity; on failure
 * the error is tracked and shown in a dialog. dateValues, dateLabels and weekdayLabels are
 * parallel arrays, and the index the day list reports to onTabSelected picks the date from
 * dateValues.
 */
package com.quanevo.mobile.statovolo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.FlightStatusAction;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.callbacks.StatoVoloListener;
import com.quanevo.mobile.home.fragments.FlightStatusFragment;
import com.quanevo.mobile.model.quanevo.infovoli.InfoVoliBI;
import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO;
import com.quanevo.mobile.statovolo.adapter.DayAdapter;
import com.quanevo.mobile.statovolo.callbacks.FlightStatusCallback;
import com.quanevo.mobile.statovolo.callbacks.IndexCallback;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.quanevo.mobile.view.FieldValidator;
import com.quanevo.mobile.utils.mylibrary.CustomMaskedEditText;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StatusSearchFragment extends BaseFragment implements StatoVoloListener, IndexCallback {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Built in onCreate with the host's locale; it has to exist before buildDateOptions runs,
     * since every date value is formatted with it.
     */
    SimpleDateFormat dashDateFormat;

    private FlightStatusCallback host6;
    private Dialog dateDialog;
    private CustomMaskedEditText flightNumberField;
    private CustomTextView dateField;
    private String flightNumber;
    private String flightDate;
    /**
     * Parallel arrays of nine entries, index 0 being yesterday: dateValues holds the dd/MM/yyyy
     * text that goes into the date field, while dateLabels and weekdayLabels hold what the day
     * list displays.
     */
    private String[] dateValues;
    private String[] dateLabels;
    private String[] weekdayLabels;

    /**
     * The cast throws ClassCastException when the chosen host does not implement
     * FlightStatusCallback; host6 is set before super.onAttach runs.
     */
    @Override
    public void onAttach(Activity activity) {
        // The host is the parent fragment (home tab) or, without one, the activity (StatoVoloActivity).
        host6 = (FlightStatusCallback) (getParentFragment() != null ? getParentFragment() : activity);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dashDateFormat = new SimpleDateFormat("dd-MM-yyyy", DateHelper.INSTANCE.getLocaleLanguage(host));
        // Must follow the dashDateFormat assignment just above, which the date options are
        // formatted with.
        buildDateOptions();
        super.onCreate(savedInstanceState);

        com.analytics.mobile.PageAnalytics.trackState("Stato Volo", null);
        com.analytics.mobile.PageAnalytics.trackAction("Stato Volo", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.n_stato_volo_frag, container, false);

        flightNumberField = (CustomMaskedEditText) rootView.findViewById(R.id.editNumeroVolo);

        ((Button) rootView.findViewById(R.id.button_cerca)).setText(R.string.flightstatus_index_search);
        // The button click reaches search through handleSearchClick.
        rootView.findViewById(R.id.button_cerca).setOnClickListener(new StatusSearchClickListener(this));

        rootView.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));

        dateField = (CustomTextView) rootView.findViewById(R.id.textDataPartenza);
        dateField.setOnClickListener(new StatusSearchDateClickListener(this));

        // When the activity was started with a flight code extra, the search runs as soon as the
        // view is built, and again on each onCreateView while the intent still carries that extra.
        if (getActivity().getIntent().getStringExtra(FlightStatusFragment.KEY_CODE) != null)
            searchFromIntent();

        return rootView;
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Static entry for the search button's listener; the clicked view is not used.
     */
    static void handleSearchClick(StatusSearchFragment fragment, View view) {
        fragment.search();
    }

    /**
     * Static entry for the date field's listener; the clicked view is not used.
     */
    static void handleDateClick(StatusSearchFragment fragment, View view) {
        fragment.showDateDialog();
    }

    /**
     * Does nothing until onCreateView has created both fields; after that the values go into the
     * fields and through the same parsing and validation as a button press.
     */
    public void fillSearch(String flightNumber, String flightDate) {
        if (flightNumberField != null && dateField != null) {
            flightNumberField.setText(flightNumber);
            dateField.setText(flightDate);
            search();
        }
    }

    /**
     * A new dialog is built on each open and kept in dateDialog so onTabSelected can close it; the
     * adapter gets only the labels, and the choice is resolved against dateValues by index.
     */
    private void showDateDialog() {
        dateDialog = new Dialog(getContext());
        dateDialog.setContentView(R.layout.n_lista_giorni_stato_volo);
        ((ListView) dateDialog.findViewById(R.id.id_lista_date_voli)).setAdapter(new DayAdapter(host, this,
                dateLabels, weekdayLabels));
        dateDialog.show();
    }

    private void search() {
        flightNumber = flightNumberField.getText().toString();
        // "AZ 610" gives "610"; text without a space gives indexOf -1, so start 0 keeps the whole
        // trimmed text.
        flightNumber = flightNumber.substring(flightNumber.indexOf(' ') + 1).trim(); // Keep only the part after the first space

        // The date text is sent as shown, which is dd/MM/yyyy when it came from the day list.
        flightDate = dateField.getText().toString();
        if (validateInput()) {
            showProgress();
            InfoVoliBI request = new InfoVoliBI();
            request.setBrand("AZ");
            request.setFlightNumber(flightNumber);
            request.setFlightDateForStatoVoliToShortDateTime(flightDate);
            final FlightStatusAction action = new FlightStatusAction(getActivity(), this, null);
            action.execute(request);
        }
    }

    /**
     * Unlike search, the extras are sent unchanged: nothing before a space is dropped and no
     * validation runs; the two fields just mirror the values.
     */
    private void searchFromIntent() {
        showProgress();
        InfoVoliBI request = new InfoVoliBI();
        request.setBrand("AZ");

        flightNumberField.setText(getActivity().getIntent().getStringExtra(FlightStatusFragment.KEY_CODE));
        dateField.setText(getActivity().getIntent().getStringExtra(FlightStatusFragment.KEY_DATE));

        request.setFlightNumber(getActivity().getIntent().getStringExtra(FlightStatusFragment.KEY_CODE));
        request.setFlightDateForStatoVoliToShortDateTime(getActivity().getIntent().getStringExtra(FlightStatusFragment.KEY_DATE));
        final FlightStatusAction action = new FlightStatusAction(getActivity(), this, null);
        action.execute(request);
    }

    private void buildDateOptions() {
        int n = 9;

        dateValues = new String[n];
        dateLabels = new String[n];
        weekdayLabels = new String[n];

        // The calendar uses the Italian locale for its fields, while month and weekday names come
        // from DateFormatSymbols in the default locale.
        Calendar cal = Calendar.getInstance(Locale.ITALIAN);
        cal.add(Calendar.DAY_OF_YEAR, -1); // start from yesterday

        // nine consecutive days, starting from yesterday
        for (int i = 0; i < dateValues.length; i++) {

            weekdayLabels[i] = weekdayName(cal.get(Calendar.DAY_OF_WEEK));
            dateLabels[i] = cal.get(Calendar.DAY_OF_MONTH)
                    + " " + monthName(cal.get(Calendar.MONTH)).toUpperCase()
                    + " " + cal.get(Calendar.YEAR);

            // Formatting with dashes and then replacing them yields dd/MM/yyyy, the form search
            // sends on.
            dateValues[i] = dashDateFormat.format(cal.getTime()).replace("-", "/");

            // roll changes only the day of year and never the year, so stepping past the year's
            // last day lands on the first day of the same year.
            cal.roll(Calendar.DAY_OF_YEAR, 1); // add one day

            advanceIfFirstDay(cal);
        }
    }

    /**
     * Called only right after a one-day roll, so a first of January here can only come from
     * wrapping past the year's end, and rolling YEAR by one restores the right calendar year.
     */
    private void advanceIfFirstDay(Calendar cal) {
        // Advance to the next year if 
        // the current date is the first day of the year
        if (cal.get(Calendar.MONTH) == Calendar.JANUARY && cal.get(Calendar.DATE) == 1) {
            cal.roll(Calendar.YEAR, 1);
        }
    }

    private String monthName(int month) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] monthNames = dfs.getMonths();
        // Calendar.MONTH runs 0 to 11, matching the array index directly; any other value gives
        // "wrong".
        return month >= 0 && month <= 11 ? monthNames[month] : "wrong";
    }

    private String weekdayName(int day) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] weekdayNames = dfs.getWeekdays();
        // DAY_OF_WEEK runs 1 (SUNDAY) to 7 (SATURDAY), which are the filled entries of
        // getWeekdays(); index 0 of that array is not a weekday.
        return day >= 0 && day <= 11 ? weekdayNames[day] : "wrong";
    }

    /**
     * With a null result the route stays null and the search is still tracked; a non-null result
     * is expected to carry detail, header, departure and arrival.
     */
    private void logSearch(StatoVoloBO result) {
        String deptIata = null;
        String arrIata = null;
        String route = null;
        if (result != null) {
            deptIata = result.getFlightstatusdetail().getHead().getDeparture().getCode();
            arrIata = result.getFlightstatusdetail().getHead().getArrival().getCode();
            route = deptIata + "-" + arrIata;
        }
        AnalyticsTracker.getInstance().trackFlightStatus(getContext(), route, "flight number");
    }


    @Override
    public void onStatoVoloReceived(StatoVoloBO result) {
        // The result is stored before the host is asked to show it.
        ObjectPreferences.saveObject(getActivity(), result);
        logSearch(result);
        host6.showStatoVolo(result);
    }

    @Override
    public void onStatoVoloUpdated(StatoVoloBO result) {
        // The error is tracked twice, once with its server message and info and once with its
        // message, before it is shown.
        hideProgress();
        AnalyticsTracker.getInstance().trackManagedError(getContext(), "flight_status_cerca_volo", result.getError().getServerMessage(), result.getError().getInfo());
        AnalyticsTracker.getInstance().trackTimetableError(getContext(), result.getError().getMessage());
        host.showMessageDialog(host, result.getError().getMessage());
    }

    /**
     * Both fields must be non-empty. firstError records the first failing field, the flight number
     * when both are empty, and only whether it is null decides the result; the number field's
     * state is set both ways, the date field's only when it is empty.
     */
    private boolean validateInput() {
        FieldValidator validator = new FieldValidator(host);
        TextView firstError = null;

        if (flightNumber != null && flightNumber.length() != 0) {
            validator.setErrorState(flightNumberField, true);
        } else {
            firstError = flightNumberField;
            validator.setErrorState(flightNumberField, false);
        }

        if (flightDate == null || flightDate.length() == 0) {
            if (firstError == null)
                firstError = dateField;

            validator.setErrorState(dateField, false);
        }

        return firstError == null ? true : false;
    }

    @Override
    public void onTabSelected(int tabId) {
        // tabId indexes dateValues, so it must be 0 to 8, and dateDialog must already exist from
        // showDateDialog.
        dateField.setText(dateValues[tabId]);
        dateDialog.dismiss();
    }
}
