/*
 * Holds the response to a passenger update: a list of this package's Passenger entries, the
 * conversationID and an Error object. Jackson maps it from JSON, and Android can carry it in a
 * Parcel.
 */
package com.quanevo.mobile.model.quanevo.checkin.updatePassenger;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatePassengerResponse implements Parcelable
{

    @JsonProperty("passengers")
    public List<Passenger> passengers = null;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public Error error;

    /**
     * No args constructor for use in serialization
     * 
     */
    public UpdatePassengerResponse() {
    }

    /**
     * Leaves error null. It is set only by Jackson from the error key, by unparceling, or by
     * direct assignment to the public field.
     */
    public UpdatePassengerResponse(List<Passenger> passengers, String conversationID) {
        this.passengers = passengers;
        this.conversationID = conversationID;
    }

    /**
     * The order must mirror writeToParcel: list, conversationID, then error. readParcelable
     * rebuilds error using the class name that writeParcelable stored.
     */
    protected UpdatePassengerResponse(Parcel in) {
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.conversationID = in.readString();
        this.error = in.readParcelable(Error.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.passengers);
        dest.writeString(this.conversationID);
        dest.writeParcelable(this.error, flags);
    }

    public static final Creator<UpdatePassengerResponse> CREATOR = new Creator<UpdatePassengerResponse>() {
        @Override
        public UpdatePassengerResponse createFromParcel(Parcel in) {
            return new UpdatePassengerResponse(in);
        }

        @Override
        public UpdatePassengerResponse[] newArray(int size) {
            return new UpdatePassengerResponse[size];
        }
    };
}
