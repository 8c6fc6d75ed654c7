/*
 * Collects airline, departure date, flight, origin, a passenger list, language, market and
 * conversationID as a Jackson-mapped, parcelable object. The list holds the Passenger type from
 * the searchByPnr package, not the Passenger declared beside this class, so parceling it depends
 * on that type's CREATOR. Jackson maps the fields by annotation key and ignores unknown keys.
 * writeToParcel and the Parcel constructor move the fields in one matching order.
 */
package com.quanevo.mobile.model.quanevo.checkin.updatePassenger;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatePassengerRequest implements Parcelable
{

    @JsonProperty("airline")
    public String airline;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public String origin;
    @JsonProperty("passengers")
    public List<com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger> passengers = null;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    /**
     * No args constructor for use in serialization
     * 
     */
    public UpdatePassengerRequest() {
    }

    public UpdatePassengerRequest(String airline, String departureDate, String flight, String origin, List<com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger> passengers, String language, String market, String conversationID) {
        this.airline = airline;
        this.departureDate = departureDate;
        this.flight = flight;
        this.origin = origin;
        this.passengers = passengers;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    /**
     * writeTypedList stores a null list as a negative count, so a null passengers list comes back
     * null and an empty list comes back empty.
     */
    protected UpdatePassengerRequest(Parcel in) {
        this.airline = in.readString();
        this.departureDate = in.readString();
        this.flight = in.readString();
        this.origin = in.readString();
        this.passengers = in.createTypedArrayList(com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger.CREATOR);
        this.language = in.readString();
        this.market = in.readString();
        this.conversationID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.airline);
        dest.writeString(this.departureDate);
        dest.writeString(this.flight);
        dest.writeString(this.origin);
        // Each element is written through its own writeToParcel without a class name. That is why
        // the reader must name searchByPnr.Passenger.CREATOR explicitly.
        dest.writeTypedList(this.passengers);
        dest.writeString(this.language);
        dest.writeString(this.market);
        dest.writeString(this.conversationID);
    }

    public static final Creator<UpdatePassengerRequest> CREATOR = new Creator<UpdatePassengerRequest>() {
        @Override
        public UpdatePassengerRequest createFromParcel(Parcel in) {
            return new UpdatePassengerRequest(in);
        }

        @Override
        public UpdatePassengerRequest[] newArray(int size) {
            return new UpdatePassengerRequest[size];
        }
    };
}
