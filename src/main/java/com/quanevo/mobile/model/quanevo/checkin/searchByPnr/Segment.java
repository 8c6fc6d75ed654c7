/*
 * Holds one flight segment from a search-by-PNR check-in response: carrier, flight, origin and
 * destination, times, gate, terminal, status, delay and the passengers on it. Jackson fills it
 * from the JSON keys named in each @JsonProperty and ignores any key it does not know. As a
 * Parcelable it can be passed between Android components. writeToParcel writes the fields in one
 * fixed sequence and the Parcel constructor reads them back in that same sequence. A field added,
 * removed or moved in only one of the two shifts every later value into the wrong field.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Segment implements Parcelable
{

    @JsonProperty("airline")
    public String airline;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public Origin origin;
    @JsonProperty("destination")
    public Destination destination;
    @JsonProperty("arrivalDate")
    public String arrivalDate;
    @JsonProperty("departureDate")
    public String departureDate;
    /**
     * A boxed Boolean, so it is null when the key is absent. Check it for null before using it in
     * a condition, or unboxing throws a NullPointerException.
     */
    @JsonProperty("openCI")
    public Boolean openCI;
    @JsonProperty("checkInGate")
    public String checkInGate;
    @JsonProperty("checkInBoardingTime")
    public String checkInBoardingTime;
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
    /**
     * A boxed Integer that is null when the server sends no delay. Unboxing a null delay into an
     * int throws.
     */
    @JsonProperty("flightDelay")
    public Integer flightDelay;
    /**
     * Stays null after the no-args constructor unless the JSON carries the key. After unparcelling
     * it is always a non-null list, because the Parcel constructor creates one.
     */
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;

    /**
     * No args constructor for use in de,serialisation
     *
     */
    public Segment() {
    }

    /**
     * The parameter order differs from the field order: checkInBoardingTime comes before
     * checkInGate. Both are Strings, so swapping these two arguments compiles without warning. The
     * passengers list is stored as passed, not copied.
     */
    public Segment(String airline, String flight, Origin origin, Destination destination, String arrivalDate, String departureDate, Boolean openCI, String checkInBoardingTime, String checkInGate, List<Passenger> passengers, String airlineName, String terminal, String duration, String waiting, String aircraft, String airlineCode, String flightStatus, Integer flightDelay) {
        this.airline = airline;
        this.flight = flight;
        this.origin = origin;
        this.destination = destination;
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        this.openCI = openCI;
        this.checkInBoardingTime = checkInBoardingTime;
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

    /**
     * Reads the values in exactly the order writeToParcel wrote them. readValue uses the class
     * loader given for each type to rebuild Parcelable values such as origin and destination.
     */
    protected Segment(Parcel in) {
        airline = (String) in.readValue(String.class.getClassLoader());
        flight = (String) in.readValue(String.class.getClassLoader());
        origin = (Origin) in.readValue(Origin.class.getClassLoader());
        destination = (Destination) in.readValue(Destination.class.getClassLoader());
        arrivalDate = (String) in.readValue(String.class.getClassLoader());
        departureDate = (String) in.readValue(String.class.getClassLoader());
        openCI = (Boolean) in.readValue(Boolean.class.getClassLoader());
        checkInGate = (String) in.readValue(String.class.getClassLoader());
        checkInBoardingTime = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so one must be present
        passengers = new ArrayList<>();
        // If writeToParcel received a null passengers list, writeList records it as null. readList
        // then adds nothing, so the segment comes back with an empty list, not null.
        in.readList(passengers, Passenger.class.getClassLoader());
        airlineName = (String) in.readValue(String.class.getClassLoader());
        terminal = (String) in.readValue(String.class.getClassLoader());
        duration = (String) in.readValue(String.class.getClassLoader());
        waiting = (String) in.readValue(String.class.getClassLoader());
        aircraft = (String) in.readValue(String.class.getClassLoader());
        airlineCode = (String) in.readValue(String.class.getClassLoader());
        flightStatus = (String) in.readValue(String.class.getClassLoader());
        flightDelay = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a Segment from a Parcel and to allocate typed arrays of
     * Segment.
     */
    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type. A null String, Boolean or Integer is therefore
     * written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(airline);
        dest.writeValue(flight);
        dest.writeValue(origin);

        dest.writeValue(destination);
        dest.writeValue(arrivalDate);
        dest.writeValue(departureDate);
        dest.writeValue(openCI);
        dest.writeValue(checkInGate);
        dest.writeValue(checkInBoardingTime);
        // passengers is written with writeList rather than writeValue, to match the readList call
        // in the Parcel constructor.
        dest.writeList(passengers);
        dest.writeValue(airlineName);
        dest.writeValue(terminal);
        dest.writeValue(duration);
        dest.writeValue(waiting);
        dest.writeValue(aircraft);
        dest.writeValue(airlineCode);
        dest.writeValue(flightStatus);
        dest.writeValue(flightDelay);
    }

}
