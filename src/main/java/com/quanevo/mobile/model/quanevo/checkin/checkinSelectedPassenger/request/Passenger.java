/*
 * Request-side passenger with firstName, lastName and passengerID, which Jackson maps to JSON keys
 * of the same names, and which is also Parcelable. While reading, Jackson ignores unknown keys and
 * fills the public fields after calling the no-argument constructor. The Parcel constructor reads
 * the three values in the order writeToParcel writes them.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassenger.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable {

    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;

    protected Passenger(Parcel in) {
        // readValue reads a type tag before each value, so a null written by writeValue comes back
        // as null. The cast holds because only strings are written.
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        passengerID = (String) in.readValue(String.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(passengerID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };


    public Passenger(String firstName, String lastName, String passengerID) {
        super();
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
    }

    public Passenger() {

    }
}
