/*
 * Holds one record of a ticket search result: a number string, a list of flights and two boxed
 * flags. Jackson reads it from JSON, and it is passed between Android components as a Parcelable.
 * writeToParcel stores number, flights, roundTrip and insurance in that order, and the parcel
 * constructor reads them back in the same order, so the two must change together. Nulls survive
 * both paths, and NON_NULL omits them from written JSON.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "number",
        "flights",
        "roundTrip",
        "insurance"
})
public class Pnr implements Parcelable {

    @JsonProperty("number")
    public String number;
    // flights starts as null, and a missing key or a null list in the parcel both leave it null,
    // so callers cannot assume an empty list.
    @JsonProperty("flights")
    public List<Flight> flights = null;
    @JsonProperty("roundTrip")
    public Boolean roundTrip;
    @JsonProperty("insurance")
    public Boolean insurance;


    /**
     * No args constructor for use in serialization
     *
     */
    public Pnr() {
    }

    // Stores the given flights list by reference without copying it.
    public Pnr(String number, List<Flight> flights, Boolean roundTrip, Boolean insurance) {
        super();
        this.number = number;
        this.flights = flights;
        this.roundTrip = roundTrip;
        this.insurance = insurance;
    }

    // Reads the four values in the order writeToParcel writes them. Reading roundTrip before
    // flights, for example, would take the list's data as roundTrip's value and misalign
    // everything after it.
    protected Pnr(Parcel in) {
        number = (String) in.readValue(String.class.getClassLoader());
        // readArrayList creates the list (or keeps null) instead of filling a null field
        this.flights = in.readArrayList(Flight.class.getClassLoader());
        roundTrip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        insurance = (Boolean) in.readValue(Boolean.class.getClassLoader());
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(number);
        // writeList stores -1 for a null list, so a Pnr without flights comes back from the parcel
        // with flights still null.
        dest.writeList(flights);
        dest.writeValue(roundTrip);
        dest.writeValue(insurance);
    }
}
