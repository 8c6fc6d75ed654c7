/*
 * Holds one passenger's lounge choice for a set-lounge request, mapped to JSON by Jackson and
 * parceled as three strings followed by one byte. The byte encodes the nullable Boolean lounge in
 * three states, so null, true and false all survive the trip.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.setLounge;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class LoungePassenger implements Parcelable {

    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("lounge")
    public Boolean lounge;

    public LoungePassenger(){}

    public LoungePassenger(String firstName, String lastName, String passengerID, Boolean lounge) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
        this.lounge = lounge;
    }

    protected LoungePassenger(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        passengerID = in.readString();
        byte tmpLounge = in.readByte();
        // Decoding gives null for 0, true for 1 and false for any other byte, so the 2 that
        // writeToParcel writes for false maps back to false.
        lounge = tmpLounge == 0 ? null : tmpLounge == 1;
    }

    public static final Creator<LoungePassenger> CREATOR = new Creator<LoungePassenger>() {
        @Override
        public LoungePassenger createFromParcel(Parcel in) {
            return new LoungePassenger(in);
        }

        @Override
        public LoungePassenger[] newArray(int size) {
            return new LoungePassenger[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(passengerID);
        // Encoding is null as 0, true as 1 and false as 2; for lounge = false the byte is 2, which
        // the Parcel constructor reads as neither 0 nor 1, hence false.
        parcel.writeByte((byte) (lounge == null ? 0 : lounge ? 1 : 2));
    }
}
