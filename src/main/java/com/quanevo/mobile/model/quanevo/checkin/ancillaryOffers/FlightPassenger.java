/*
 * Groups the passengers of one flight for an ancillary offers request, as a flight string and a
 * Passenger list that Jackson maps to the keys flight and passengers. It is written into a Parcel
 * as flight then the list, and the Parcel constructor that CREATOR calls rebuilds it in that
 * order.
 */
package com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlightPassenger implements Parcelable {

    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;

    public FlightPassenger(){ }

    public FlightPassenger(String flight, List<Passenger> passengers) {
        super();
        this.flight = flight;
        this.passengers = passengers;
    }

    protected FlightPassenger(Parcel in) {
        this.flight = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so it must not be null
        this.passengers = new ArrayList<>();
        // Each Passenger is read with its recorded class through the Passenger loader; a null list
        // written by writeToParcel is read back as an empty list.
        in.readList(this.passengers, (Passenger.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(flight);
        dest.writeList(passengers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlightPassenger> CREATOR = new Creator<FlightPassenger>() {
        @Override
        public FlightPassenger createFromParcel(Parcel in) {
            return new FlightPassenger(in);
        }

        @Override
        public FlightPassenger[] newArray(int size) {
            return new FlightPassenger[size];
        }
    };
}
