/*
 * Lists the passengers of a booking, one row per Passenger, showing first name, surname and ticket
 * number. getView reuses a recycled row through a PassengerHolder stored in the view tag, building
 * the holder only the first time a row view is seen.
 */
package com.quanevo.mobile.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.booking.acquista.Passenger;

import java.util.List;

public class PassengerAdapter extends BaseAdapter {

    protected Context context;

    /**
     * Backing list; row positions index straight into it.
     */
    protected List<Passenger> passengers;

    public PassengerAdapter(List<Passenger> passengers, Context context) {
	super();

	this.passengers = passengers;
	this.context = context;
    }

    @Override
    public int getCount() {
	return passengers.size();
    }
    
    public Passenger getPassenger(int id) {
	return passengers.get(id);
    }
    
    public Object getItem(int i) {
	return getPassenger(i);
    }

    public long getItemId(int id) {
	// Every row reports id 0.
	return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup y) {
	PassengerHolder passengerHolder;

	if (view == null)
	    view = LayoutInflater.from(context).inflate(R.layout.n_lista_passenger_row, y, false);

	passengerHolder = (PassengerHolder) view.getTag();

	if (passengerHolder == null) {
	    passengerHolder = new PassengerHolder();

	    passengerHolder.name = (TextView) view.findViewById(R.id.nome);
	    passengerHolder.surname = (TextView) view.findViewById(R.id.cognome);
	    passengerHolder.ticketNumber = (TextView) view.findViewById(R.id.id_biglietto);

	    view.setTag(passengerHolder);
	}

	Passenger passenger = passengers.get(position);

	passengerHolder.name.setText(passenger.getNome());
	passengerHolder.surname.setText(passenger.getCognome());
	// Only the first ticket's number is shown, so each passenger needs at least one ticket or
	// get(0) throws.
	passengerHolder.ticketNumber.setText(passenger.getBiglietti().get(0).getNumero());

	return view;
    }

    class PassengerHolder {
	TextView name;
	TextView surname;
	TextView ticketNumber;
    }
}
