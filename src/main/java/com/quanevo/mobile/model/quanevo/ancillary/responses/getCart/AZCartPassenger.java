/*
 * Holds a passenger in a cart segment, with identifiers, names and the ancillaries booked for
 * them, readable from JSON and passable as a Parcel. The Parcel constructor reads in the order
 * writeToParcel writes, ending with the ancillary list.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AZCartPassenger implements Parcelable {

    @JsonProperty("PassengerID")
    public String passengerID;
    @JsonProperty("nameId")
    public String nameId;
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;
    /**
     * Left null when the JSON omits this key.
     */
    @JsonProperty("aZCartAncillary")
    public List<AZCartAncillary> aZCartAncillary = null;

    public AZCartPassenger() {
    }

    protected AZCartPassenger(Parcel in) {
        passengerID = in.readString();
        nameId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // The class loader lets the platform find AZCartAncillary's CREATOR for each element that
        // writeList wrote as a Parcelable. A null list reads back as null.
        aZCartAncillary = in.readArrayList(AZCartAncillary.class.getClassLoader());
    }

    public static final Creator<AZCartPassenger> CREATOR = new Creator<AZCartPassenger>() {
        @Override
        public AZCartPassenger createFromParcel(Parcel in) {
            return new AZCartPassenger(in);
        }

        @Override
        public AZCartPassenger[] newArray(int size) {
            return new AZCartPassenger[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(passengerID);
        parcel.writeString(nameId);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        // Must stay last to match the constructor's final read.
        parcel.writeList(aZCartAncillary);
    }
}
