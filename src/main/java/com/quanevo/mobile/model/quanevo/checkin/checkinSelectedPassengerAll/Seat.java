/*
 * Links one passenger ID to a seat on a flight, as sent in the seatsAll list of the check-in
 * response. It copies its three strings into and out of an Android Parcel in the same order.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Seat implements Parcelable {

    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("seat")
    public String seat;

	public Seat() {
	}

    /**
     * writeString keeps null values, so a key missing from the JSON still comes back null after
     * parceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flight);
		dest.writeString(passengerID);
        dest.writeString(seat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Seat(Parcel in) {
        flight = in.readString();
        passengerID = in.readString();
        seat = in.readString();
    }

    public static final Parcelable.Creator<Seat> CREATOR = new Parcelable.Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel in) {
            return new Seat(in);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };
}
