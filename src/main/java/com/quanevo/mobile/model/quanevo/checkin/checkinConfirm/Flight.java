/*
 * Describes one flight: its checked-in flag, departure and arrival, a FlightDetail and a
 * CheckInAction. Each nested object is itself Parcelable and is written with writeParcelable,
 * which records its class so the Parcel constructor can rebuild it with that class's loader. The
 * write and read sequences must match field by field: checkedIn, checkinAction, departure,
 * arrival, flightDetail.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Arrival;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Departure;

public class Flight extends QuanevoBOBaseBean implements Parcelable {
    /**
     * Stored as a String, and no code here turns it into a boolean.
     */
    private String checkedIn;
    private Departure departure;
    private Arrival arrival;
    private FlightDetail flightDetail;
    private CheckInAction checkinAction;

    public String getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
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

    public FlightDetail getFlightDetail() {
        return flightDetail;
    }

    public void setFlightDetail(FlightDetail flightDetail) {
        this.flightDetail = flightDetail;
    }

    public CheckInAction getCheckinAction() {
        return checkinAction;
    }

    public void setCheckinAction(CheckInAction checkinAction) {
        this.checkinAction = checkinAction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(checkedIn);
        // The parcel order differs from the declaration order: checkinAction goes right after
        // checkedIn, and the constructor reads it at that same position.
        dest.writeParcelable(checkinAction, flags);
        dest.writeParcelable(departure, flags);
        dest.writeParcelable(arrival, flags);
        dest.writeParcelable(flightDetail, flags);
    }

    public Flight() {
    }

    /**
     * A null object written by writeParcelable reads back as null, so any of the four nested
     * objects may be absent after unparcelling.
     */
    protected Flight(Parcel in) {
        checkedIn = in.readString();
        checkinAction = in.readParcelable(CheckInAction.class.getClassLoader());
        departure = in.readParcelable(Departure.class.getClassLoader());
        arrival = in.readParcelable(Arrival.class.getClassLoader());
        flightDetail = in.readParcelable(FlightDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Flight> CREATOR = new Creator<Flight>() {
        @Override
        public Flight createFromParcel(Parcel in) {
            return new Flight(in);
        }

        @Override
        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };
}
