/*
 * Groups the baggage entries of one flight for a set-baggage request, used both as a Jackson JSON
 * object and as a Parcelable. writeToParcel writes the flight string and then the passenger list
 * with writeTypedList. The Parcel constructor reads them back in that order through
 * BaggagePassenger.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.setBaggage;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class FlightBaggage implements Parcelable {

    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengers")
    public List<BaggagePassenger> passengers = null;

    public FlightBaggage(){}

    public FlightBaggage(String flight, List<BaggagePassenger> passengers) {
        this.flight = flight;
        this.passengers = passengers;
    }

    protected FlightBaggage(Parcel in) {
        flight = in.readString();
        // createTypedArrayList pairs with writeTypedList: elements carry no class name, so they
        // must all be BaggagePassenger, and a null list written comes back as null.
        passengers = in.createTypedArrayList(BaggagePassenger.CREATOR);
    }

    public static final Creator<FlightBaggage> CREATOR = new Creator<FlightBaggage>() {
        @Override
        public FlightBaggage createFromParcel(Parcel in) {
            return new FlightBaggage(in);
        }

        @Override
        public FlightBaggage[] newArray(int size) {
            return new FlightBaggage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(flight);
        parcel.writeTypedList(passengers);
    }
}
