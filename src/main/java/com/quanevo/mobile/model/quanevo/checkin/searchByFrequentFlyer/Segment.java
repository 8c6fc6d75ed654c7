/*
 * Holds one flight segment of a frequent-flyer check-in search result, filled by Jackson from JSON
 * and passed between Android components as a Parcelable. Jackson sets the public fields after
 * calling the no-arg constructor. writeToParcel and the Parcel constructor flatten and rebuild the
 * same seventeen fields in one fixed order, and CREATOR is the entry point Android uses to reach
 * that constructor. The two sides share nothing but that order, so adding, removing or moving a
 * field means changing both methods at the same position.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * NON_NULL leaves null fields out of serialized JSON, and the property list fixes the key order of
 * that output; neither affects the Parcel order, which comes only from the method bodies.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "airline",
        "flight",
        "origin",
        "destination",
        "arrivalDate",
        "departureDate",
        "openCI",
        "checkInGate",
        "passengers",
        "airlineName",
        "terminal",
        "duration",
        "waiting",
        "aircraft",
        "airlineCode",
        "flightStatus",
        "flightDelay"
})
public class Segment implements Parcelable
{

    @JsonProperty("airline")
    public String airline;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public Origin_ origin;
    @JsonProperty("destination")
    public Destination_ destination;
    @JsonProperty("arrivalDate")
    public String arrivalDate;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("openCI")
    public Boolean openCI;
    @JsonProperty("checkInGate")
    public String checkInGate;
    // Starts as null, so a Segment parsed from JSON with no passengers key keeps a null list.
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;
    @JsonProperty("airlineName")
    public String airlineName;
    @JsonProperty("terminal")
    public String terminal;
    @JsonProperty("duration")
    public String duration;
    @JsonProperty("waiting")
    public String waiting;
    @JsonProperty("aircraft")
    public String aircraft;
    @JsonProperty("airlineCode")
    public String airlineCode;
    @JsonProperty("flightStatus")
    public String flightStatus;
    // Boxed like openCI so a missing delay stays null instead of becoming 0; writeValue and
    // readValue carry that null through the Parcel.
    @JsonProperty("flightDelay")
    public Integer flightDelay;

    // Jackson uses this no-arg constructor to build the object empty, then assigns each field from
    // its JSON key.
    public Segment() {
    }

    // Reads fields in exactly the order writeToParcel wrote them; a mismatch puts values into the
    // wrong fields or fails a cast. Each value carries its own type tag, so a field written as
    // null comes back as null.
    protected Segment(Parcel in) {
        this.airline = (String) in.readValue(String.class.getClassLoader());
        this.flight = (String) in.readValue(String.class.getClassLoader());
        // readValue uses this class loader to find the class of a Parcelable value, so origin must
        // have been written as a type it can load.
        this.origin = (Origin_) in.readValue(Origin_.class.getClassLoader());
        this.destination = (Destination_) in.readValue(Destination_.class.getClassLoader());
        this.arrivalDate = (String) in.readValue(String.class.getClassLoader());
        this.departureDate = (String) in.readValue(String.class.getClassLoader());
        this.openCI = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.checkInGate = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so one must be in place first
        this.passengers = new ArrayList<>();
        // The field is the new list itself, so a Segment read from a Parcel always has a non-null
        // passengers list.
        in.readList(this.passengers, Passenger.class.getClassLoader());
        this.airlineName = (String) in.readValue(String.class.getClassLoader());
        this.terminal = (String) in.readValue(String.class.getClassLoader());
        this.duration = (String) in.readValue(String.class.getClassLoader());
        this.waiting = (String) in.readValue(String.class.getClassLoader());
        this.aircraft = (String) in.readValue(String.class.getClassLoader());
        this.airlineCode = (String) in.readValue(String.class.getClassLoader());
        this.flightStatus = (String) in.readValue(String.class.getClassLoader());
        this.flightDelay = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    // Stores every argument as given, including the passengers list reference, so later changes to
    // the caller's list show up in this Segment.
    public Segment(String airline, String flight, Origin_ origin, Destination_ destination, String arrivalDate, String departureDate, Boolean openCI, String checkInGate, List<Passenger> passengers, String airlineName, String terminal, String duration, String waiting, String aircraft, String airlineCode, String flightStatus, Integer flightDelay) {
        this.airline = airline;
        this.flight = flight;
        this.origin = origin;
        this.destination = destination;
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        this.openCI = openCI;
        this.checkInGate = checkInGate;
        this.passengers = passengers;
        this.airlineName = airlineName;
        this.terminal = terminal;
        this.duration = duration;
        this.waiting = waiting;
        this.aircraft = aircraft;
        this.airlineCode = airlineCode;
        this.flightStatus = flightStatus;
        this.flightDelay = flightDelay;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.airline);
        dest.writeValue(this.flight);
        // writeValue handles only types Parcel knows, such as Parcelable, and throws a
        // RuntimeException for any other type, so origin and destination must be one of those.
        dest.writeValue(this.origin);
        dest.writeValue(this.destination);
        dest.writeValue(this.arrivalDate);
        dest.writeValue(this.departureDate);
        dest.writeValue(this.openCI);
        dest.writeValue(this.checkInGate);
        // Pairs with readList in the Parcel constructor; each Passenger element is written by
        // writeValue rules, so it must be a type Parcel can marshal.
        dest.writeList(this.passengers);
        dest.writeValue(this.airlineName);
        dest.writeValue(this.terminal);
        dest.writeValue(this.duration);
        dest.writeValue(this.waiting);
        dest.writeValue(this.aircraft);
        dest.writeValue(this.airlineCode);
        dest.writeValue(this.flightStatus);
        // flightDelay is the last field in both sequences, so any new field must be added at the
        // same position in the constructor as well.
        dest.writeValue(this.flightDelay);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }


    // Android finds this static field by the exact name CREATOR when unparceling a Segment, so it
    // must stay public, static and named so.
    public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>() {

        @Override
        public Segment createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does all the field reading.
            return new Segment(source);
        }

        @Override
        public Segment[] newArray(int size) {
            // Used when a Segment array is read from a Parcel; the slots start null and are filled
            // by the caller.
            return new Segment[size];
        }

    };

}
