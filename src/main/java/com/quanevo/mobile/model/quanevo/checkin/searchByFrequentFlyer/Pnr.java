/*
 * Holds one booking found by the check-in lookup: its number, its list of Flight objects and two
 * flags. Jackson maps these fields to and from JSON, and Android passes the object between
 * components as a Parcel. writeToParcel writes the four fields in a fixed order, and the Parcel
 * constructor reads them back in that same order because the Parcel stores no names.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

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
public class Pnr implements Parcelable
{

    @JsonProperty("number")
    public String number;
    @JsonProperty("flights")
    public List<Flight> flights = null;
    @JsonProperty("roundTrip")
    public Boolean roundTrip;
    @JsonProperty("insurance")
    public Boolean insurance;

    public static final Creator<Pnr> CREATOR = new Creator<Pnr>() {
        @SuppressWarnings({
                "unchecked"
        })
        public Pnr createFromParcel(Parcel in) {
            return new Pnr(in);
        }

        public Pnr[] newArray(int size) {
            return (new Pnr[size]);
        }

    }
            ;

    protected Pnr(Parcel in) {
        this.number = ((String) in.readValue((String.class.getClassLoader())));
        // readArrayList returns null when writeList wrote a null list, and it rebuilds the Flight
        // elements using Flight's class loader.
        this.flights = in.readArrayList((Flight.class.getClassLoader()));
        this.roundTrip = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.insurance = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Pnr() {
    }

    public Pnr(String number, List<Flight> flights, Boolean roundTrip, Boolean insurance) {
        super();
        this.number = number;
        this.flights = flights;
        this.roundTrip = roundTrip;
        this.insurance = insurance;
    }

    // The order here must match the Parcel constructor exactly: number, flights, roundTrip,
    // insurance.
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(number);
        dest.writeList(flights);
        dest.writeValue(roundTrip);
        dest.writeValue(insurance);
    }

    public int describeContents() {
        return  0;
    }

}
