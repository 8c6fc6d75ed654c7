/*
 * Flattens a list of Flightlist groups into one flight list and renders each flight as a row with
 * times, airport codes, flight number, a navigable icon and seven weekday labels colored by
 * availability. A parallel list of separator flags, built in the same pass, marks the last flight
 * of each group so that row shows a separator. Rows are recycled through a FlightRowHolder kept in
 * the view tag. Each bind resets the day colors, icon visibility and separator visibility that a
 * previous flight may have left on the row.
 */
package com.quanevo.mobile.statovolo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.infovoli.Arrival;
import com.quanevo.mobile.model.quanevo.infovoli.Departure;
import com.quanevo.mobile.model.quanevo.infovoli.Flight;
import com.quanevo.mobile.model.quanevo.infovoli.Flightlist;

import java.util.ArrayList;
import java.util.List;

public class FlightListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * flights and separators share indexes: separators.get(i) is true when flights.get(i) ends its
	 * group, so getView reads both with the same position.
	 */
	private List<Flight> flights = new ArrayList<Flight>();
	private List<Flightlist> flightLists;
	private List<Boolean> separators = new ArrayList<Boolean>();

	class FlightRowHolder {
		TextView departureTimeView;
		TextView arrivalTimeView;
		TextView departureCodeView;
		TextView arrivalCodeView;
		TextView flightNumberView;
		TextView mondayView;
		TextView tuesdayView;
		TextView wednesdayView;
		TextView thursdayView;
		TextView fridayView;
		TextView saturdayView;
		TextView sundayView;
		ImageView navigableIcon;
		View separatorView;
		/**
		 * Text colors read from the seven day labels in Monday to Sunday order, so a recycled row
		 * can be restored before availability turns days green.
		 */
		ColorStateList[] defaultDayColors;
	}

	public FlightListAdapter(List<Flightlist> flightLists, Context context_) {
		this.flightLists = flightLists;
		this.context = context_;
		flattenFlights();
	}

	/**
	 * Called once from the constructor. Groups of 3 and 1 flights give flights of size 4 and
	 * separators [false, false, true, true]. For a group with no flights, the inner loop is
	 * skipped, no flight is added, but one true flag still is.
	 */
	private void flattenFlights() {
		for (Flightlist f : flightLists) {

			List<Flight> fl = f.getFlight();
			flights.addAll(fl);

			// only the last flight of each group shows the separator
			int sz = fl.size();
			for (int i = 0; i < sz - 1; i++) {
				separators.add(false);
			}
			separators.add(true);
		}
	}

	public int getCount() {
		return flights.size();
	}

	public Flight getFlight(int position) {
		return flights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getFlight(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlightRowHolder holder;
		View row = convertView;

		// A new row is inflated only when the list has no view to reuse.
		if (row == null) {

			row = LayoutInflater.from(context).inflate(
					R.layout.n_orari_result_row, parent, false);
		}

		// A recycled row already carries its holder, while a freshly inflated row has no tag, so
		// the lookups below run once per inflated row.
		holder = (FlightRowHolder) row.getTag();

		if (holder == null) {
			holder = new FlightRowHolder();
			holder.departureTimeView = (TextView) row.findViewById(R.id.textOrarioPartenza);
			holder.arrivalTimeView = (TextView) row.findViewById(R.id.textOrarioArrivo);
			holder.departureCodeView = (TextView) row.findViewById(R.id.textCodicePartenza);
			holder.arrivalCodeView = (TextView) row.findViewById(R.id.textCodiceArrivo);
			holder.flightNumberView = (TextView) row.findViewById(R.id.textNumeroVolo);
			holder.mondayView = (TextView) row.findViewById(R.id.lun);
			holder.tuesdayView = (TextView) row.findViewById(R.id.mar);
			holder.wednesdayView = (TextView) row.findViewById(R.id.mer);
			holder.thursdayView = (TextView) row.findViewById(R.id.gio);
			holder.fridayView = (TextView) row.findViewById(R.id.ven);
			holder.saturdayView = (TextView) row.findViewById(R.id.sab);
			holder.sundayView = (TextView) row.findViewById(R.id.dom);
			holder.navigableIcon = (ImageView) row.findViewById(R.id.img_navigable);
			holder.separatorView = (View) row.findViewById(R.id.idSeparatore);
			// Read before any setTextColor call on this row, so these are the layout's own colors
			// and not a green left by an earlier flight.
			holder.defaultDayColors = new ColorStateList[] { holder.mondayView.getTextColors(),
					holder.tuesdayView.getTextColors(), holder.wednesdayView.getTextColors(),
					holder.thursdayView.getTextColors(), holder.fridayView.getTextColors(),
					holder.saturdayView.getTextColors(), holder.sundayView.getTextColors() };

			row.setTag(holder);
		}

		// The same position indexes separators further down, matching the flattening order.
		Flight flight = flights.get(position);

		Arrival arrival = flight.getArrival();
		Departure departure = flight.getDeparture();

		holder.departureTimeView.setText(departure.getTime());
		holder.departureCodeView.setText(departure.getCode());
		holder.arrivalTimeView.setText(arrival.getTime());
		holder.arrivalCodeView.setText(arrival.getCode());
		holder.flightNumberView.setText(flight.getFlightcode());

		// The icon is hidden only when navigable is non-empty and equals "false", ignoring case.
		// Any other value shows the icon.
		if (flight.getNavigable().length()>0 && flight.getNavigable().equalsIgnoreCase("false")) {
			holder.navigableIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.navigableIcon.setVisibility(View.VISIBLE);
		}

		// Availability is matched by digit: 1 to 6 are Monday to Saturday and 0 is Sunday. For
		// example, "1350" turns Monday, Wednesday, Friday and Sunday green. Days that are not
		// listed show their default color.
		holder.mondayView.setTextColor(holder.defaultDayColors[0]);
		holder.tuesdayView.setTextColor(holder.defaultDayColors[1]);
		holder.wednesdayView.setTextColor(holder.defaultDayColors[2]);
		holder.thursdayView.setTextColor(holder.defaultDayColors[3]);
		holder.fridayView.setTextColor(holder.defaultDayColors[4]);
		holder.saturdayView.setTextColor(holder.defaultDayColors[5]);
		holder.sundayView.setTextColor(holder.defaultDayColors[6]);
		// Matching uses contains, so digit order and other characters do not matter: "6,0" marks
		// Saturday and Sunday, and digits 7 to 9 match no day.
		String availableDays = flight.getAvailability();		
		if (availableDays.contains("1"))
			holder.mondayView.setTextColor(context.getResources().getColor(
					R.color.green));
		if (availableDays.contains("2"))
			holder.tuesdayView.setTextColor(context.getResources().getColor(
					R.color.green));
		if (availableDays.contains("3"))
			holder.wednesdayView.setTextColor(context.getResources().getColor(
					R.color.green));
		if (availableDays.contains("4"))
			holder.thursdayView.setTextColor(context.getResources().getColor(
					R.color.green));
		if (availableDays.contains("5"))
			holder.fridayView.setTextColor(context.getResources().getColor(
					R.color.green));
		if (availableDays.contains("6"))
			holder.saturdayView.setTextColor(context.getResources().getColor(
					R.color.green));
		if (availableDays.contains("0"))
			holder.sundayView.setTextColor(context.getResources().getColor(
					R.color.green));

		// With the flattening example, positions 2 and 3 show the separator, while positions 0 and
		// 1 hide it and get their background cleared.
		if ( !separators.get(position)) {
			holder.separatorView.setVisibility(View.GONE); 
			row.setBackgroundResource(0);
		}
		else {
			holder.separatorView.setVisibility(View.VISIBLE);
		}
		
		return row;
	}
}
