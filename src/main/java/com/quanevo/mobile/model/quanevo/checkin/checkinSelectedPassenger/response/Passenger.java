/*
 * Holds one passenger entry of the single-selected-passenger check-in response. Jackson fills it
 * from the JSON keys named in the annotations, and it passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassenger.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra fields from the
 * server do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable {

    /**
     * Boxed Booleans stay null when the JSON leaves the key out, and the parcel round trip keeps
     * that null.
     */
    @JsonProperty("notClear")
    public Boolean notClear;
    @JsonProperty("selectee")
    public Boolean selectee;
    @JsonProperty("flight")
    public String flight;
	@JsonProperty("firstName")
    public String firstName;
	@JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;

	public Passenger() {
	}

    public Passenger(Boolean notClear, Boolean selectee, String flight, String firstName, String lastName, String passengerID) {
        this.notClear = notClear;
        this.selectee = selectee;
        this.flight = flight;
		this.firstName = firstName;
		this.lastName = lastName;
        this.passengerID = passengerID;
    }

    /**
     * writeValue puts a type tag before each field, so null fields survive; this order is the read
     * order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(notClear);
        dest.writeValue(selectee);
        dest.writeValue(flight);
		dest.writeValue(firstName);
		dest.writeValue(lastName);
        dest.writeValue(passengerID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back in exactly the written order. Swapping two lines would silently put, for example,
     * firstName into flight, or throw a ClassCastException where a Boolean and a String meet.
     */
    protected Passenger(Parcel in) {
        notClear = (Boolean) in.readValue(Boolean.class.getClassLoader());
        selectee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        flight = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        passengerID = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
