/*
 * Represents one check-in segment: its id, a check-in flag, an enabled flag, a flight-codes
 * string, a status description, a duration string and the Flight list it covers. Passenger parcels
 * segments as a typed list, so this writeToParcel output is read back only by this class's Parcel
 * constructor. The strings go first and the flight list last.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

import java.util.List;

public class Segment extends QuanevoBOBaseBean implements Parcelable {
    private String id;
    private String checkedIn;
    private List<Flight> flights;
    private String flightsCodes;
    private String checkinStatusDescription;
    private String enabled;
    private String flightDuration;

    public String getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
    }

    public String getFlightsCodes() {
        return flightsCodes;
    }

    public void setFlightsCodes(String flightsCodes) {
        this.flightsCodes = flightsCodes;
    }

    public String getCheckinStatusDescription() {
        return checkinStatusDescription;
    }

    public void setCheckinStatusDescription(String checkinStatusDescription) {
        this.checkinStatusDescription = checkinStatusDescription;
    }

    public List<Flight> getFlights() {
        return flights;
    }

    public void setFlights(List<Flight> flights) {
        this.flights = flights;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getFlightDuration() {
        return flightDuration;
    }

    public void setFlightDuration(String flightDuration) {
        this.flightDuration = flightDuration;
    }

    public String getId() {return id;}
    public void setId(String id) {this.id = id;}

    /**
     * Reads the fields in writeToParcel order: checkedIn, flightsCodes,
     * checkinStatusDescription, flightDuration, id, enabled, flights.
     */
    protected Segment(Parcel in) {
        checkedIn = in.readString();
        flightsCodes = in.readString();
        checkinStatusDescription = in.readString();
        flightDuration = in.readString();
        id = in.readString();
        enabled = in.readString();
        // readArrayList returns an untyped list, which is assigned to List<Flight> unchecked. Each
        // element is rebuilt from the class name that writeList stored, resolved with Flight's
        // class loader.
        flights = in.readArrayList(Flight.class.getClassLoader());
    }

    /**
     * The no-argument constructor leaves flights null. getFlights returns whatever reference was
     * last set, with no copy.
     */
    public Segment() {}

    /**
     * Writes exactly these fields, and the Parcel constructor reads back nothing else. Any
     * field added here must be read back at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkedIn);
        dest.writeString(flightsCodes);
        dest.writeString(checkinStatusDescription);
        dest.writeString(flightDuration);
        dest.writeString(id);
        dest.writeString(enabled);
        // writeList writes each Flight through writeValue, which stores a type tag and class name
        // before the Flight's own data, unlike the typed list Passenger uses for segments. A null
        // list is written as a null marker and reads back as null.
        dest.writeList(flights);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };
}
