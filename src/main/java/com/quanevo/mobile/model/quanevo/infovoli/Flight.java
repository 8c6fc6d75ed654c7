/*
 * Describes one flight by a Departure, an Arrival and three string fields, all kept as given, and
 * makes it Parcelable. Nested objects and strings are written and read in one shared order.
 * Flightlist rebuilds lists of Flight through this class's CREATOR.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Flight extends ReflectiveParcelable implements Parcelable {

    private Departure departure;

    private Arrival arrival;

    /**
     * flightcode, availability and navigable are stored as raw strings, with no parsing or checks.
     */
    private String flightcode;

    private String availability;

    private String navigable;

    public Flight() {
    }

    public Departure getDeparture() {
    	return departure;
    }

    public void setDeparture(Departure departure) {
    	this.departure = departure;
    }

    public Arrival getArrival() {
    	return arrival;
    }

    public void setArrival(Arrival arrival) {
    	this.arrival = arrival;
    }

    public String getFlightcode() {
    	return flightcode;
    }

    public void setFlightcode(String flightcode) {
    	this.flightcode = flightcode;
    }

    public String getAvailability() {
    	return availability;
    }

    public void setAvailability(String availability) {
    	this.availability = availability;
    }

    public String getNavigable() {
    	return navigable;
    }

    public void setNavigable(String navigable) {
    	this.navigable = navigable;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Nested objects are written with flag 0 instead of the caller's flags. A null departure
        // or arrival is recorded as null and read back as null.
        out.writeParcelable(departure, 0);
        out.writeParcelable(arrival, 0);
        out.writeString(flightcode);
        out.writeString(availability);
        out.writeString(navigable);
    }

    public static final Creator<Flight> CREATOR = new Creator<Flight>() {
        public Flight createFromParcel(Parcel in) {
            return new Flight(in);
        }

        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };

    /**
     * The order must match writeToParcel exactly: departure, arrival, then flightcode,
     * availability and navigable. Any mismatch shifts every later value into the wrong field.
     */
    private Flight(Parcel in) {
        departure = in.readParcelable(Departure.class.getClassLoader());
        arrival = in.readParcelable(Arrival.class.getClassLoader());
        flightcode = in.readString();
        availability = in.readString();
        navigable = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
