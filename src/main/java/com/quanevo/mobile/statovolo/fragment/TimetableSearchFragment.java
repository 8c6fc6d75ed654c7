/*
 * Timetable search form that collects departure and arrival airports from SearchAirportActivity
 * and a date from the host, then hands them to the FlightStatusCallback host. onAttach resolves
 * the host and loads the time-slot labels before any view exists, and onCreateView wires the
 * clicks. onActivityResult and onDateSelected fill the fields, and search validates them before
 * calling showFlightDetails. The selectingDeparture flag is set just before the airport picker is
 * launched and decides which field the returned airport fills.
 */
package com.quanevo.mobile.statovolo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.airports.SearchAirportActivity;
import com.quanevo.mobile.statovolo.callbacks.FlightStatusCallback;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.view.FieldValidator;
import com.analytics.tracking.AnalyticsTracker;
import com.dynatrace.android.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimetableSearchFragment extends BaseFragment {
	
	private FlightStatusCallback searchListener;
	/**
	 * Both pickers use request code 999, so this flag is the only thing that tells a departure
	 * result from an arrival result.
	 */
	public boolean selectingDeparture = true;
	private String departureIata, arrivalIata, departureCity, arrivalCity;
	private TextView departureCityView, arrivalCityView, dateView;
	/**
	 * Index i of timeSlotCodes pairs with index i of timeSlotLabels; index 0, code "0", is the
	 * whole-day choice that search falls back to.
	 */
	private String timeSlotCodes[] = {"0", "00.00 - 12.59", "13.00 - 18.59", "19.00 - 23.59"};
	private String[] timeSlotLabels;
	/**
	 * dateText is set only by onDateSelected and goes to the host unchanged. timeSlotCode stays
	 * null until the first search gives it the default.
	 */
	private String timeSlotCode, timeSlot, dateText;
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is the parent fragment (home tab) or, without one, the activity (StatoVoloActivity).
		searchListener = (FlightStatusCallback) (getParentFragment() != null ? getParentFragment() : activity);
		
		// Filled here because getString needs an attached fragment, and onAttach runs before
		// search can read index 0.
		timeSlotLabels = new String[] {
				getString(R.string.flightstatus_index_flighttime_all), 
				getString(R.string.flightstatus_index_flighttime_morning), 
				getString(R.string.flightstatus_index_flighttime_afternoon), 
				getString(R.string.flightstatus_index_flighttime_evening) };
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tracked once per fragment creation, not on every view recreation.
		AnalyticsTracker.trackPage("FlightStatus/Timetable", null);
		AnalyticsTracker.trackView("FlightStatus/Timetable", null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.n_cerca_orari_frag, container, false);

		Button search = (Button) v.findViewById(R.id.button_cerca);
		search.setText(R.string.flightstatus_index_search);
		search.setOnClickListener(view -> {Callback.onClick_ENTER(view); onSearchClick(view); Callback.onClick_EXIT(); });

		arrivalCityView = (TextView) v.findViewById(R.id.textCittaArrivo);
		departureCityView = (TextView) v.findViewById(R.id.textCittaPartenza);
		arrivalCityView.setOnClickListener(view -> {Callback.onClick_ENTER(view); onArrivalCityClick(view); Callback.onClick_EXIT(); });
		departureCityView.setOnClickListener(view -> {Callback.onClick_ENTER(view); onDepartureCityClick(view); Callback.onClick_EXIT(); });

		dateView = (TextView) v.findViewById(R.id.textDataPartenza);
		dateView.setOnClickListener(view -> {Callback.onClick_ENTER(view); openCalendar(view); Callback.onClick_EXIT(); });
		// consume touches so they do not reach views underneath
		v.setOnTouchListener((view, event) -> {return true; });
		v.setOnTouchListener((view, event) -> {return true;	});

		return v;
	}

	private void onSearchClick(View e) {
		search();
	}

	private void onArrivalCityClick(View e) {
		Intent intent = new Intent(getActivity(), SearchAirportActivity.class);
		selectingDeparture = false;
		// The code travels both as an extra and as the result request code; onActivityResult
		// checks only the request code.
		intent.putExtra("requestCode", 999);
		startActivityForResult(intent, 999);
	}

	private void onDepartureCityClick(View e) {
		Intent intent = new Intent(getActivity(), SearchAirportActivity.class);
		selectingDeparture = true;
		intent.putExtra("requestCode", 999);
		startActivityForResult(intent, 999);
	}

	private void openCalendar(View e) {
		// openCalendar only forwards to the host with seven false flags in each array. The chosen
		// date comes back through onDateSelected.
		boolean[] dateobj = new boolean[]{false,false,false,false,false,false,false};
		boolean[] dateCPobj = new boolean[]{false,false,false,false,false,false,false};
		searchListener.onDatesSelected(null, false, false, dateobj, dateCPobj, null, null);
	}

	private void search() {
		// Proceeds only when departure, arrival and date all show text.
		if(validateFields()){
			// no time slot chosen: search the whole day
			if(timeSlotCode == null)
			{
				// Once filled, the default is kept for every later search on this instance.
				timeSlotCode = timeSlotCodes[0];
				timeSlot = timeSlotLabels[0];
			}
			searchListener.showFlightDetails(timeSlotCode, timeSlot, dateText, 
					departureIata, departureCity, 
					arrivalIata, arrivalCity);
		}
	}


	public void onDateSelected(int year, int month, int day) {

		// month follows Calendar's zero-based numbering, so month 0 with day 5 formats as 05/01
		// followed by the four-digit year.
		Calendar cal = new GregorianCalendar(year, month, day);
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", DateHelper.INSTANCE.getLocaleLanguage(host));
		// The formatter uses the calendar's own time zone, so the local-midnight instant formats
		// back to the same day.
		formatter.setTimeZone(cal.getTimeZone());
		dateText = formatter.format(cal.getTime());
		dateView.setText(dateText);
		// Dark gray marks the field as filled, as onActivityResult does for the airport fields.
		dateView.setTextColor(getResources().getColor(R.color.dark_gray));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// A cancelled picker or another request code leaves every field as it was.
		if (requestCode == 999 && resultCode == Activity.RESULT_OK) {		
			String iata = data.getStringExtra("VALORE_IATA");
			String city = data.getStringExtra("VALORE_CITY");

			if (selectingDeparture) {
				// Both view updates come before the assignments, so if either throws,
				// departureIata and departureCity keep their previous values.
				try {
					// The field shows the city followed by the code in brackets, for example
					// "Milano (LIN)".
					departureCityView.setText(city+" ("+iata+")");			
					departureCityView.setTextColor(getResources().getColor(R.color.dark_gray));
					departureIata = iata;
					departureCity = city;
				}
				catch (Exception e) { e.printStackTrace(); }
			} 
			else {
				// As in the departure branch, a failure in the view updates leaves arrivalIata and
				// arrivalCity unchanged.
				try {
					arrivalCityView.setText(city+" ("+iata+")");
					arrivalCityView.setTextColor(getResources().getColor(R.color.dark_gray));
					arrivalIata = iata;
					arrivalCity = city;
				} 
				catch (Exception e) {	e.printStackTrace();	}
			}
		}
	}

	private boolean validateFields(){
		// Marks each field valid or invalid through host.
		FieldValidator validator = new FieldValidator(host);
		// Records the first empty field in the order departure, arrival, date. Whether it is still
		// null is all that decides the result.
		TextView focusField = null; 

		try {
			// The visible text is checked, not the stored IATA code, so any shown text counts as
			// filled.
			if(departureCityView.getText().toString().length() == 0){
				validator.setValid(departureCityView, false);
				focusField = departureCityView;
			}
			else{
				validator.setValid(departureCityView, true);
			}

							
			if(arrivalCityView.getText().toString().length() == 0){
				validator.setValid(arrivalCityView, false);
				if(focusField == null)
					focusField = arrivalCityView;
			}
			else{
				validator.setValid(arrivalCityView, true);
			}
							
			if(dateView.getText().toString().length() == 0){
				validator.setValid(dateView, false);
				if(focusField == null)
					focusField = dateView;
			}
			else{
				validator.setValid(dateView, true);
			}

		} catch (Exception e) {
			// Any exception counts as invalid, so search does nothing.
			e.printStackTrace();
			return false;
		}

		// True only when none of the three fields was empty.
		return focusField == null ? true : false;
	}	


}
