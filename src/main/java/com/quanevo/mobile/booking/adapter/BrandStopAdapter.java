/*
 * Lists the legs of a flight for a brand detail screen, one row per DettaglioScalo, with departure
 * and arrival times, IATA codes and duration. Rows are recycled through a BrandStopHolder kept in
 * the view tag. When a Brand is given, each row also shows a flight number taken from the brand
 * detail's flight list at the same index as the leg, so that list must be at least as long as the
 * leg list.
 */
package com.quanevo.mobile.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo;

import java.util.List;

public class BrandStopAdapter extends BaseAdapter {

    protected Context context;
    protected List<DettaglioScalo> stops;
    private Brand brand;
    /**
     * When true, the flight-number view is set invisible; its text is still filled in.
     */
    private boolean hideFlightNumber=false;

    public BrandStopAdapter(List<DettaglioScalo> stops, boolean hideFlightNumber, Context context, Brand brand) {
	super();

	this.stops = stops;
	this.context = context;
	this.brand = brand;
	this.hideFlightNumber=hideFlightNumber;
    }

    @Override
    public int getCount() {
	return stops.size();
    }

    public DettaglioScalo getStop(int id) {
	return stops.get(id);
    }

    @Override
    public Object getItem(int i) {
	return getStop(i);
    }

    @Override
    public long getItemId(int id) {
	// Every row reports id 0.
	return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup y) {
	BrandStopHolder stopHolder;

	if (view == null)
	    view = LayoutInflater.from(context).inflate(R.layout.lista_scali_brand_detail_row, y, false);

	stopHolder = (BrandStopHolder) view.getTag();

	if (stopHolder == null) {
	    stopHolder = new BrandStopHolder();

	    stopHolder.departureTime = (TextView) view.findViewById(R.id.scalo_ora_part);
	    stopHolder.arrivalTime = (TextView) view.findViewById(R.id.scalo_ora_arri);

	    stopHolder.departureIata = (TextView) view.findViewById(R.id.scalo_iata_part);
	    stopHolder.arrivalIata = (TextView) view.findViewById(R.id.scalo_iata_arri);

	    stopHolder.flightNumber = (TextView) view.findViewById(R.id.num_volo);

	    stopHolder.duration = (TextView) view.findViewById(R.id.scalo_durata);

	    view.setTag(stopHolder);
	}

	DettaglioScalo stop = stops.get(position);

	stopHolder.departureTime.setText(stop.getPartenza().getOraPartenza());
	// The arrival time is followed by a space and the leg's travel day.
	stopHolder.arrivalTime.setText(stop.getArrivo().getOraArrivo()+" " + stop.getTravelDayScalo());
	stopHolder.departureIata.setText(stop.getPartenza().getCodeIATA());
	stopHolder.arrivalIata.setText(stop.getArrivo().getCodeIATA());

	// With a null brand, the flight-number view keeps whatever text the layout or a recycled row
	// gave it.
	if (brand != null) {
	    String carrier = brand.getBrandDetail().getDettagliovoli().get(position).getCarrier();
	    if (hideFlightNumber) {
		stopHolder.flightNumber.setVisibility(View.INVISIBLE);
	    }

	    String flightnumber = brand.getBrandDetail().getDettagliovoli().get(position).getFlightNumber();
	    // The carrier code and number are joined with no separator, so "XY" and "123" show as
	    // "XY123".
	    stopHolder.flightNumber.setText(carrier + flightnumber);

	}

	stopHolder.duration.setText(stop.getDurata());

	return view;
    }

    class BrandStopHolder {
	TextView departureTime;
	TextView arrivalTime;
	TextView departureIata;
	TextView arrivalIata;
	TextView flightNumber;
	TextView duration;
    }
}
