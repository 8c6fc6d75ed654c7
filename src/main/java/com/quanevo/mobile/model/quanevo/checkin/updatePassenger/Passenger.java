/*
 * Holds one entry of UpdatePassengerResponse.passengers: a result and detail string plus first
 * name, last name and passengerID. Jackson fills the public fields by annotation key and skips
 * unknown keys. Android rebuilds instances through CREATOR, which hands the Parcel to the
 * protected constructor.
 */
package com.quanevo.mobile.model.quanevo.checkin.updatePassenger;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable
{

    @JsonProperty("result")
    public String result;
    @JsonProperty("detail")
    public String detail;
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Passenger() {
    }

    public Passenger(String result, String detail, String firstName, String lastName, String passengerID) {
        this.result = result;
        this.detail = detail;
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
    }

    /**
     * Reads the five values in the order writeToParcel writes them: result, detail, firstName,
     * lastName, passengerID. A new field must be added at the same position in both methods.
     */
    protected Passenger(Parcel in) {
        this.result = (String) in.readValue(String.class.getClassLoader());
        this.detail = (String) in.readValue(String.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.passengerID = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.result);
        dest.writeValue(this.detail);
        dest.writeValue(this.firstName);
        dest.writeValue(this.lastName);
        dest.writeValue(this.passengerID);
    }

    /**
     * When UpdatePassengerResponse rebuilds its list, createTypedArrayList calls createFromParcel
     * once for each element that was written.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };


}
