/*
 * Holds one passenger's baggage entry for a set-baggage request. Jackson maps it to JSON keys, and
 * Android components pass it to each other as a Parcelable. The Parcel constructor reads back
 * exactly what writeToParcel writes: three strings, then a presence byte, then the baggage count
 * only when that byte is 1.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.setBaggage;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class BaggagePassenger implements Parcelable {

    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("baggage")
    public Integer baggage;

    /**
     * Jackson builds instances through this no-argument constructor and then fills the public
     * fields by their JSON names.
     */
    public BaggagePassenger(){}

    public BaggagePassenger(String firstName, String lastName, String passengerID, Integer baggage) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
        this.baggage = baggage;
    }

    protected BaggagePassenger(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        passengerID = in.readString();
        // A zero byte means the writer had no baggage value, so no int follows; reading an int
        // here anyway would shift every later value read from this Parcel.
        if (in.readByte() == 0) {
            baggage = null;
        } else {
            baggage = in.readInt();
        }
    }

    public static final Creator<BaggagePassenger> CREATOR = new Creator<BaggagePassenger>() {
        @Override
        public BaggagePassenger createFromParcel(Parcel in) {
            return new BaggagePassenger(in);
        }

        @Override
        public BaggagePassenger[] newArray(int size) {
            return new BaggagePassenger[size];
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
        // The flag byte lets a null Integer survive the trip, since writeInt cannot carry null;
        // for baggage 2 the bytes written are 1 and then the int 2.
        if (baggage == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(baggage);
        }
    }
}
