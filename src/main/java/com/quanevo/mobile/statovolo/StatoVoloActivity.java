/*
 * Hosts the flight status screens in one container, opening the tab fragment at the index given by
 * the intent's "current" extra. When the FlightStatusCallback methods are called, it swaps in the
 * status details or timetable fragment. It also acts as the date source: onDatesSelected opens a
 * DatePickerDialog seeded with the given date. The picked date is then passed through onDateSet to
 * the fragment tagged "Orari".
 */
package com.quanevo.mobile.statovolo;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.calendar.DateRangeListener;
import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO;
import com.quanevo.mobile.statovolo.callbacks.FlightStatusCallback;
import com.quanevo.mobile.statovolo.fragment.FlightStatusTabsFragment;
import com.quanevo.mobile.statovolo.fragment.StatusDetailsFragment;
import com.quanevo.mobile.statovolo.fragment.TimetableFragment;
import com.quanevo.mobile.statovolo.fragment.TimetableSearchFragment;

import java.util.Calendar;
import java.util.Date;

public class StatoVoloActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, DateRangeListener, FlightStatusCallback {

    /**
     * Stays 0 when the intent has no extras or no "current" key, since Bundle.getInt defaults to
     * 0.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_layout);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            currentTab = bundle.getInt("current");
        }

        showTab(currentTab);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitleAndVersion("FlightStatus");
    }

    private void showTab(int tabIndex) {

        // An existing tabs fragment, for example after the activity is recreated, is shown again
        // instead of a second one being added.
        FlightStatusTabsFragment tabsFragment = (FlightStatusTabsFragment) getSupportFragmentManager().findFragmentByTag(FlightStatusTabsFragment.TAG);
        if (tabsFragment == null) {
            replaceFragment(R.id.details, FlightStatusTabsFragment.newInstance(tabIndex), FlightStatusTabsFragment.TAG);
        }
        else {
            getSupportFragmentManager().beginTransaction().show(tabsFragment).commit();
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picked date is dropped when no fragment tagged "Orari" is present.
        TimetableSearchFragment timetableSearchFragment = (TimetableSearchFragment) getSupportFragmentManager().findFragmentByTag("Orari");
        if (timetableSearchFragment != null) {
            timetableSearchFragment.onDateSelected(year, month, day);
        }
    }

    @Override
    public void showStatoVolo(StatoVoloBO response) {
        String currentParam = getIntent().getStringExtra("KEY_CODE");
        StatusDetailsFragment statusDetailsFragment = StatusDetailsFragment.newInstance();
        statusDetailsFragment.setStatoVolo(response);
        // The flag passed here is true only when the launching intent carries no KEY_CODE extra.
        replaceFragmentAnimated(R.id.details, statusDetailsFragment, StatusDetailsFragment.TAG, currentParam==null, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void showFlightDetails(String airlineCode, String flightNumber, String departDate, String departAirportCode, String departAirportName, String arriveAirportCode, String arriveAirportName) {
        TimetableFragment timetableFragment = TimetableFragment.create(airlineCode, flightNumber, departDate, departAirportCode, departAirportName, arriveAirportCode, arriveAirportName);
        replaceFragmentAnimated(R.id.details, timetableFragment, TimetableFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onDatesSelected(Date departDate, Boolean oneWay, Boolean hasReturn, boolean[] withCheapFlight, boolean[] withoutCheapFlight, Calendar departDateMin, Calendar departDateMax) {
        // A null departDate seeds the picker with today. Calendar's zero-based month matches the
        // zero-based month DatePickerDialog expects, and the other arguments are not used.
        Calendar currentDate = Calendar.getInstance();
        if (departDate != null) {
            currentDate.setTime(departDate);
        }
        new DatePickerDialog(this, this, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH)).show();
    }
}
