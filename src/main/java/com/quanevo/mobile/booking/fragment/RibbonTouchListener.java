/*
 * Turns a single tap on a ribbon day into a new flight search or, on the return leg, a restart of
 * booking. It watches the ribbon's touches without consuming them and uses RibbonGestureListener
 * to recognise a finished tap. It then reads the item's date and price from the fragment's adapter
 * and compares the date with the search saved under "ricerca_volo_object". It shares state
 * directly with FlightListFragment: it writes the selected child and position, clears searchResult
 * and parks an intent on the BookingActivity for the alert's confirm action.
 */
package com.quanevo.mobile.booking.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.action.SearchFlightsRequest;
import com.quanevo.mobile.booking.BookingActivity;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBI;
import com.quanevo.mobile.utils.DeviceInfoTracker;
import com.quanevo.mobile.utils.ObjectPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class RibbonTouchListener implements RecyclerView.OnItemTouchListener {
	final FlightListFragment fragment;
	GestureDetector gestureDetector;

	RibbonTouchListener(FlightListFragment fragment) {
		this.fragment = fragment;
		// The fragment's host is the detector's context, so the fragment must be attached when the
		// ribbon is set up.
		gestureDetector = new GestureDetector(this.fragment.host, new RibbonGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		fragment.selectedRibbonChild = rv.findChildViewUnder(e.getX(), e.getY());
		// Only a touch over a ribbon child that the detector reports as a finished single tap goes
		// further. Every path returns false, so the RecyclerView keeps handling scrolls.
		if (fragment.selectedRibbonChild != null && gestureDetector.onTouchEvent(e)) {
			fragment.selectedRibbonPosition = rv.getChildAdapterPosition(fragment.selectedRibbonChild);
			if (fragment.selectedRibbonPosition == RecyclerView.NO_POSITION)
				return false;
			String ribbonDate = fragment.ribbonAdapter.getItems().get(fragment.selectedRibbonPosition).getDate();
			String ribbonPrice = fragment.ribbonAdapter.getItems().get(fragment.selectedRibbonPosition).getPrice();
			// A null or empty price ignores the tap, and so does a price that parses to 0. A
			// non-numeric price is still accepted, because the caught exception leaves validPrice
			// true.
			if (ribbonPrice != null && ribbonPrice.length() > 0) {
				boolean validPrice = true;
				try {
					int price = Integer.parseInt(ribbonPrice);
					if (price == 0)
						validPrice = false;
				} catch (NumberFormatException ex) {}
				if (validPrice) {
					// The text before 'T' is parsed as yyyy-MM-dd and rewritten as dd-MM-yyyy to
					// match the saved search; a date with no 'T' is ignored.
					int sepIndex = ribbonDate.indexOf('T');
					if (sepIndex >= 0) {
						String selectedDate = ribbonDate.substring(0, sepIndex);
						try {
							DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
							Date newDate = new Date();
							newDate = sdf.parse(selectedDate);
							sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
							selectedDate = sdf.format(newDate);
							boolean validCompletion = true;
							CercaVoliBI cv = (CercaVoliBI) ObjectPreferences.loadObject(fragment.getActivity(), CercaVoliBI.class, "ricerca_volo_object");
							// Outbound: a different date is stored and searched, while the same
							// date does nothing.
							if (fragment.departure) {
								if (!selectedDate.equals(cv.getDepartureDate()))
									cv.setDepartureDate(selectedDate);
								else
									validCompletion = false;
							} else {
								// A changed return date builds a new Return search from the saved
								// origin, destination, dates and passenger counts, and wraps it in
								// a BookingActivity intent. The two stored PREFERENCES_VOLO
								// entries are removed, the fragment's result is cleared, and the
								// user confirms through an alert.
								if (!selectedDate.equals(cv.getReturnDate())) {
									cv.setReturnDate(selectedDate);
									CercaVoliBI returnSearch = new CercaVoliBI();
									returnSearch.setOrigin(cv.getOrigin());
									returnSearch.setDestination(cv.getDestination());
									returnSearch.setDepartureDate(cv.getDepartureDate());
									returnSearch.setReturnDate(cv.getReturnDate());
									returnSearch.setType("Return");
									returnSearch.setAdultPassengerNumber(cv.getAdultPassengerNumber());
									returnSearch.setChildPassengerNumber(cv.getChildPassengerNumber());
									returnSearch.setInfantPassengerNumber(cv.getInfantPassengerNumber());
									returnSearch.setYouthPassengerNumber(cv.getYouthPassengerNumber());

									Intent intent = new Intent(fragment.getContext(), BookingActivity.class);
									intent.putExtra("cercaVoli", returnSearch);
									intent.putExtra("andataRitorno", true);
									SharedPreferences.Editor preferenceEditor = fragment.host.getPreferences(Context.MODE_PRIVATE).edit();
									preferenceEditor.remove("PREFERENCES_VOLO_ANDATA");
									preferenceEditor.remove("PREFERENCES_VOLO_RITORNO");
									preferenceEditor.apply();
									fragment.searchResult = null;
									fragment.bookingActivity.pendingIntent = intent;
									fragment.bookingActivity.showAlert(fragment.bookingActivity, fragment.getResources().getString(R.string.testo_alert_ribbon_ritorno), new RibbonTouchListenerAlertConfirmClickListener(this));
								}
								// a new return date restarts the booking flow instead of searching here
								validCompletion = false;
							}
							// The updated search is saved before the request, so later taps
							// compare against the new date. Any parse, load or request failure
							// drops the tap silently.
							if (validCompletion) {
								fragment.showLoading();
								cv.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");
								ObjectPreferences.saveObject(fragment.host, cv, "ricerca_volo_object");
								new SearchFlightsRequest(fragment.getContext(), fragment, null).execute(cv);
							}
						} catch (Exception ex) {}
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	/**
	 * With no parked intent, the activity finishes and openStore is called; otherwise the parked
	 * restart intent is started.
	 */
	private void onAlertConfirmed(View v) {
		if (fragment.bookingActivity.pendingIntent == null) {
			fragment.bookingActivity.finish();
			fragment.bookingActivity.openStore();
		} else
			fragment.startActivity(fragment.bookingActivity.pendingIntent);
	}

	/**
	 * Static bridge that lets the alert's confirm listener reach the private onAlertConfirmed.
	 */
	static void handleAlertConfirmClick(RibbonTouchListener listener, View view) {
		listener.onAlertConfirmed(view);
	}
}
