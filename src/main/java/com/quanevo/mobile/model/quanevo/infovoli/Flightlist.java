/*
 * Holds a list of Flight objects and sends it through a Parcel as a typed list. Each element is
 * written by Flight's own writeToParcel and rebuilt by Flight.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Flightlist extends ReflectiveParcelable implements Parcelable {

    /**
     * Initialized here so the Parcel constructor can fill it in place and getFlight starts as an
     * empty list.
     */
    private List<Flight> flight = new ArrayList<Flight>();

    public Flightlist() {
    }

    public List<Flight> getFlight() {
    	return flight;
    }

    public void setFlight(List<Flight> flight) {
    	this.flight = flight;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeTypedList(flight);
    }

    public static final Creator<Flightlist> CREATOR = new Creator<Flightlist>() {
        public Flightlist createFromParcel(Parcel in) {
            return new Flightlist(in);
        }

        public Flightlist[] newArray(int size) {
            return new Flightlist[size];
        }
    };

    private Flightlist(Parcel in) {
        in.readTypedList(flight, Flight.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
