/*
 * Identifies one passenger by passengerID, firstName and lastName, mapped to JSON keys of the same
 * names, and flattens to a Parcel as firstName, lastName, passengerID in that order.
 */
package com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable {


    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;

    protected Passenger(Parcel in) {
        // The order follows writeToParcel, not the field declarations; any reorder on one side
        // must also be made on the other.
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.passengerID = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Passenger() {}

    /**
     * Arguments come in name-first order, unlike the field declarations, so a call such as new
     * Passenger(id, first, last) would silently store the ID as firstName.
     */
    public Passenger(String firstName, String lastName, String passengerID) {
        super();
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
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
