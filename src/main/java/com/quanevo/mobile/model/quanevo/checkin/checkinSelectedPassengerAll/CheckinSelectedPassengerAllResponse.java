/*
 * Receives the result of checking in several passengers at once: an outcome string, per-passenger
 * results, the conversation ID, an optional error, a seat list and an optional message. Jackson
 * fills it from JSON, and the Parcelable methods write and read the six fields in one shared
 * order.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.response.Passenger;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckinSelectedPassengerAllResponse implements Parcelable {

    @JsonProperty("outcome")
    public String outcome;
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public com.quanevo.mobile.model.quanevo.checkin.error.Error error = null;
    @JsonProperty("seatsAll")
    public List<Seat> seatsAll = null;
    /**
     * This JSON key starts with a capital M, unlike the other keys here, and Jackson matches it
     * case-sensitively.
     */
    @JsonProperty("Message")
    public CheckinMessage message = null;

	public CheckinSelectedPassengerAllResponse() {
	}

    /**
     * error and message are not parameters, so they stay null on objects built here.
     */
    public CheckinSelectedPassengerAllResponse(String outcome, List<Passenger> passengers, String conversationID, List<Seat> seatsAll) {
        this.outcome = outcome;
        this.passengers = passengers;
        this.conversationID = conversationID;
        this.seatsAll = seatsAll;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.outcome);
        // writeTypedList writes no class names, so the read side must name the creator itself, as
        // createTypedArrayList does with Passenger.CREATOR.
        dest.writeTypedList(this.passengers);
        dest.writeString(this.conversationID);
        // writeParcelable writes the class name before the object and accepts null. readParcelable
        // uses that name with the given class loader.
        dest.writeParcelable(this.error, flags);
        // Seats go through writeList, which records each element's class name, unlike the typed
        // passenger list above.
        dest.writeList(this.seatsAll);
        dest.writeParcelable(this.message, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CheckinSelectedPassengerAllResponse(Parcel in) {
        this.outcome = in.readString();
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.conversationID = in.readString();
        this.error = in.readParcelable(com.quanevo.mobile.model.quanevo.checkin.error.Error.class.getClassLoader());
        this.seatsAll = in.readArrayList(Seat.class.getClassLoader());
        this.message = in.readParcelable(CheckinMessage.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckinSelectedPassengerAllResponse> CREATOR = new Parcelable.Creator<CheckinSelectedPassengerAllResponse>() {
        @Override
        public CheckinSelectedPassengerAllResponse createFromParcel(Parcel source) {
            return new CheckinSelectedPassengerAllResponse(source);
        }

        @Override
        public CheckinSelectedPassengerAllResponse[] newArray(int size) {
            return new CheckinSelectedPassengerAllResponse[size];
        }
    };
}
