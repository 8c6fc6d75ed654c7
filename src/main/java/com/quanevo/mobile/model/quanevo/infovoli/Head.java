/*
 * Holds one flight's header data (date, departure and arrival details, and three status-like
 * strings) and moves it across Android Parcels. writeToParcel first lets the ReflectiveParcelable
 * base write its own data, then writes the six fields in a fixed order. The Parcel constructor
 * calls super(in) and reads them back in that same order, so the two must change together. CREATOR
 * is the hook Android uses to rebuild an instance from a Parcel.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.infovoli.uniform.Arrival;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Departure;

public class Head extends ReflectiveParcelable implements Parcelable {

	private String flightdate;

	private Departure departure;

	private Arrival arrival;
	
	private String vector;
	
	private String status;

    private String flightstatus;
	

	public String getFlightdate() {
		return flightdate;
	}

	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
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

	
		
	public String getVector() {
		return vector;
	}

	public void setVector(String vector) {
		this.vector = vector;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

	public String getFlightstatus() {
		return flightstatus;
	}

	public void setFlightstatus(String flightstatus) {
		this.flightstatus = flightstatus;
	}

	/** PARCELABLE */

    public static final Creator<Head> CREATOR = new Creator<Head>() {
        @Override
        public Head createFromParcel(Parcel in) {
            return new Head(in);
        }

        @Override
        public Head[] newArray(int size) {
            return new Head[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
     	// The base class writes first, so its data sits ahead of this class's fields and super(in)
     	// in the constructor must consume it first.
     	super.writeToParcel(parcel,flags);
		parcel.writeString(flightdate);
		// Departure and arrival are written as nested Parcelables with flags 0; a null value is
		// written as a null marker and read back as null.
		parcel.writeParcelable(departure, 0);
		parcel.writeParcelable(arrival, 0);
		parcel.writeString(vector);
		parcel.writeString(status);
		parcel.writeString(flightstatus);
  
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     *
     * @param in the Parcel to be read.
     */
    protected Head(Parcel in) {
    	super(in);
		flightdate = in.readString();
        // Each nested object is read with its own class's loader so the Parcel can locate that
        // class's CREATOR.
        departure = in.readParcelable(Departure.class.getClassLoader());
		arrival = in.readParcelable(Arrival.class.getClassLoader());
		vector = in.readString();
		status = in.readString();
		flightstatus = in.readString();
    }

    /**
     * Costruttore vuoto.
     */
    public Head() {
        // Leaves every field null; values come in through the setters.
        super();
    }
}
