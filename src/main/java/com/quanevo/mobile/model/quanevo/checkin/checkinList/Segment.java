package com.quanevo.mobile.model.quanevo.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

import java.util.List;

/**
 * Group of flights with its check-in status, flight codes, status description and duration.
 */
public class Segment extends QuanevoBOBaseBean implements Parcelable {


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

    /**
     * @return The checkedIn
     */
    public String getCheckedIn() {
        return checkedIn;
    }

    /**
     * @param checkedIn The checkedIn
     */
    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
    }

    /**
     * @return The flightsCodes
     */
    public String getFlightsCodes() {
        return flightsCodes;
    }

    /**
     * @param flightsCodes The flightsCodes
     */
    public void setFlightsCodes(String flightsCodes) {
        this.flightsCodes = flightsCodes;
    }

    public String getCheckinStatusDescription() {
        return checkinStatusDescription;
    }

    public void setCheckinStatusDescription(String checkinStatusDescription) {
        this.checkinStatusDescription = checkinStatusDescription;
    }

    /**
     * @return The flights
     */
    public List<Flight> getFlights() {
        return flights;
    }

    /**
     * @param flights The flights
     */
    public void setFlights(List<Flight> flights) {
        this.flights = flights;
    }

    /**
     * @return The enabled
     */
    public String getEnabled() {
        return enabled;
    }

    /**
     * @param enabled The enabled
     */
    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    /**
     * @return The flightDuration
     */
    public String getFlightDuration() {
        return flightDuration;
    }

    /**
     * @param flightDuration The flightDuration
     */
    public void setFlightDuration(String flightDuration) {
        this.flightDuration = flightDuration;
    }


    private String flightDuration;
    private List<Flight> flights;
    private String checkedIn;
    private String flightsCodes;
    private String checkinStatusDescription;
    private String enabled;

    /**
     * Reads checkedIn, flightsCodes, checkinStatusDescription, flightDuration, flights, enabled.
     * This must match the write order, or every later value lands in the wrong field.
     */
    protected Segment(Parcel in) {
        checkedIn = in.readString();
        flightsCodes = in.readString();
        checkinStatusDescription = in.readString();
        flightDuration = in.readString();
        flights = in.readArrayList(Flight.class.getClassLoader());
        enabled = in.readString();
    }

    /**
     * No-arg constructor for building a segment in code. The Parcel constructor is reached through
     * CREATOR.
     */
    public Segment() {
    }

    /**
     * The same values in the same order the Parcel constructor reads them.
     * Passenger.writeToParcel embeds segments through this method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkedIn);
        dest.writeString(flightsCodes);
        dest.writeString(checkinStatusDescription);
        dest.writeString(flightDuration);
        dest.writeList(flights);
        dest.writeString(enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
