/*
 * Holds one booking record (its number, its list of Flight objects and round-trip and insurance
 * flags) as read by Jackson from JSON, and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor write and read the four fields in the same
 * order.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pnr implements Parcelable {

    @JsonProperty("number")
    public String number;
    @JsonProperty("flights")
    public List<Flight> flights = null;
    @JsonProperty("roundTrip")
    public Boolean roundTrip;
    @JsonProperty("insurance")
    public Boolean insurance;

    public Pnr() {
    }

    public Pnr(String number, List<Flight> flights, Boolean roundTrip, Boolean insurance) {
        this.number = number;
        this.flights = flights;
        this.roundTrip = roundTrip;
        this.insurance = insurance;
    }


    protected Pnr(Parcel in) {
        number = (String) in.readValue(String.class.getClassLoader());
        // flights starts null, so a list is made before readList fills it; a null flights list
        // therefore comes back as an empty list.
        flights = new ArrayList<>();
        in.readList(flights, Flight.class.getClassLoader());
        roundTrip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        insurance = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor.
        dest.writeValue(number);
        dest.writeList(flights);
        dest.writeValue(roundTrip);
        dest.writeValue(insurance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pnr> CREATOR = new Creator<Pnr>() {
        @Override
        public Pnr createFromParcel(Parcel in) {
            return new Pnr(in);
        }

        @Override
        public Pnr[] newArray(int size) {
            return new Pnr[size];
        }
    };
}
