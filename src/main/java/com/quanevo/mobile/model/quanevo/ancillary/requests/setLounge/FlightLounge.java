/*
 * Groups the lounge entries of one flight for a set-lounge request, as both a Jackson JSON object
 * and a Parcelable. writeToParcel writes the flight string and then the passenger list with
 * writeList. The Parcel constructor reads them back in that order.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.setLounge;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class FlightLounge implements Parcelable {

    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengers")
    public List<LoungePassenger> passengers = null;

    public FlightLounge(){}

    public FlightLounge(String flight, List<LoungePassenger> passengers) {
        this.flight = flight;
        this.passengers = passengers;
    }

    protected FlightLounge(Parcel in) {
        flight = in.readString();
        // writeList tags every LoungePassenger with its class name, so the class loader passed
        // here lets Parcel find LoungePassenger.CREATOR for each element.
        passengers = in.readArrayList(LoungePassenger.class.getClassLoader());
    }

    public static final Creator<FlightLounge> CREATOR = new Creator<FlightLounge>() {
        @Override
        public FlightLounge createFromParcel(Parcel in) {
            return new FlightLounge(in);
        }

        @Override
        public FlightLounge[] newArray(int size) {
            return new FlightLounge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(flight);
        // A null list written here comes back as null from readArrayList, not as an empty list.
        parcel.writeList(passengers);
    }
}
