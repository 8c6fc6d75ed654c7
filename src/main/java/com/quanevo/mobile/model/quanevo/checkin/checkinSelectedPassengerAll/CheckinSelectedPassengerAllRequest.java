/*
 * Builds the request body for checking in a list of selected passengers on one flight: pnr,
 * airline, flight, origin, departure date, the passenger list, a oneway flag, language, market and
 * conversation ID. Jackson maps each field to the JSON key in its annotation, and the Parcelable
 * methods let the request be handed between Android components. writeToParcel and the Parcel
 * constructor walk the ten fields in the same order, so a new field must go at the same position
 * in both.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request.Passenger;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckinSelectedPassengerAllRequest implements Parcelable {

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("airline")
    public String airline;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public String origin;
    @JsonProperty("departureDate")
    public String departureDate;
    /**
     * Stays null until it is set, and the parcel code keeps a null list null instead of turning it
     * into an empty one.
     */
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;
    @JsonProperty("oneway")
    public Boolean oneway;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

	public CheckinSelectedPassengerAllRequest() {
	}

    /**
     * Stores the caller's passengers list by reference, so later changes to that list show up in
     * this request.
     */
    public CheckinSelectedPassengerAllRequest(String pnr, String airline, String flight, String origin, String departureDate, List<Passenger> passengers, Boolean oneway, String language, String market, String conversationID) {
        this.pnr = pnr;
        this.airline = airline;
        this.flight = flight;
		this.origin = origin;
		this.departureDate = departureDate;
		this.passengers = passengers;
        this.oneway = oneway;
        this.language = language;
		this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pnr);
        dest.writeValue(airline);
        dest.writeValue(flight);
		dest.writeValue(origin);
		dest.writeValue(departureDate);
		// writeList writes the element count, or -1 for a null list, and then each Passenger with
		// its class name so the reader can recreate the request Passenger instances.
		dest.writeList(passengers);
        dest.writeValue(oneway);
        dest.writeValue(language);
		dest.writeValue(market);
        dest.writeValue(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CheckinSelectedPassengerAllRequest(Parcel in) {
        pnr = (String) in.readValue(String.class.getClassLoader());
        airline = (String) in.readValue(String.class.getClassLoader());
        flight = (String) in.readValue(String.class.getClassLoader());
        origin = (String) in.readValue(String.class.getClassLoader());
        departureDate = (String) in.readValue(String.class.getClassLoader());
        // readArrayList needs Passenger's class loader to resolve the class names that writeList
        // wrote. It returns an ArrayList, or null when -1 was written.
        passengers = in.readArrayList(Passenger.class.getClassLoader());
        oneway = (Boolean) in.readValue(Boolean.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        market = (String) in.readValue(String.class.getClassLoader());
        conversationID = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckinSelectedPassengerAllRequest> CREATOR = new Parcelable.Creator<CheckinSelectedPassengerAllRequest>() {
        @Override
        public CheckinSelectedPassengerAllRequest createFromParcel(Parcel source) {
            return new CheckinSelectedPassengerAllRequest(source);
        }

        @Override
        public CheckinSelectedPassengerAllRequest[] newArray(int size) {
            return new CheckinSelectedPassengerAllRequest[size];
        }
    };
}
