/*
 * Describes one flight inside a check-in segment: its Departure and Arrival, a checkedIn string
 * and a CheckInAction. Segment holds a list of these. The whole object moves through a Parcel, and
 * the three nested objects are written as Parcelables, so each one is rebuilt by its own CREATOR.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Arrival;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Departure;

public class Flight extends QuanevoBOBaseBean implements Parcelable {

    /**
     * Lets Parcel rebuild a Flight, including when Segment reads its flight list back.
     */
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
    /**
     * @return The departure
     */
    public Departure getDeparture() {
        return departure;
    }

    /**
     * @param departure The departure
     */
    public void setDeparture(Departure departure) {
        this.departure = departure;
    }

    /**
     * @return The arrival
     */
    public Arrival getArrival() {
        return arrival;
    }


    /**
     * @param arrival The arrival
     */
    public void setArrival(Arrival arrival) {
        this.arrival = arrival;
    }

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
     * @return The checkinAction
     */
    public CheckInAction getCheckinAction() {
        return checkinAction;
    }

    /**
     * @param checkinAction The checkinAction
     */
    public void setCheckinAction(CheckInAction checkinAction) {
        this.checkinAction = checkinAction;
    }

    private Departure departure;

    private Arrival arrival;

    private String checkedIn;

    private CheckInAction checkinAction;

    /**
     * Reads in the order writeToParcel writes: checkedIn, checkinAction, departure, arrival. Each
     * nested read is given that type's class loader so Parcel can find the matching CREATOR.
     */
    protected Flight(Parcel in) {
        checkedIn = in.readString();
        checkinAction = in.readParcelable(CheckInAction.class.getClassLoader());
        departure = in.readParcelable(Departure.class.getClassLoader());
        arrival = in.readParcelable(Arrival.class.getClassLoader());
    }


    /**
     * writeParcelable records the class name before the contents and writes a null object as a
     * null marker that reads back as null. Any of the three nested objects may therefore be
     * absent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkedIn);
        dest.writeParcelable(checkinAction, flags);
        dest.writeParcelable(departure, flags);
        dest.writeParcelable(arrival, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
