/*
 * Holds one flight segment from a search-by-ticket result, so that Jackson can fill it from JSON
 * and Android can pass it between components as a Parcelable. Jackson maps each JSON key to the
 * public field of the same name. writeToParcel writes the fields in a fixed sequence, and the
 * Parcel constructor reads them back in that same sequence, so the two must always be changed
 * together. Nested origin and destination objects and the passenger list are written with type
 * information, so the reader can rebuild them with the given class loaders.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * NON_NULL leaves null fields out of the JSON that is written, and the property order fixes the
 * order of keys in that output.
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
public class Segment implements Parcelable {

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
	// Stays null when the JSON has no passengers key, and a null list survives a Parcel round trip
	// as null.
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
	// Boxed Integer, so a missing delay stays null rather than becoming 0, and writeValue and
	// readValue carry that null through.
	@JsonProperty("flightDelay")
	public Integer flightDelay;

	// Jackson builds the object with this no-argument constructor and then sets the annotated
	// fields.
	public Segment() {
	}

	// Stores the references it is given as they are, so the passengers list is shared with the
	// caller and later changes to it show through here.
	public Segment(String airline, String flight, Origin_ origin, Destination_ destination, String arrivalDate, String departureDate, Boolean openCI, String checkInGate, List<Passenger> passengers, String airlineName, String terminal, String duration, String waiting, String aircraft, String airlineCode, String flightStatus, Integer flightDelay) {
		super();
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

	// Each readValue returns the object tagged by the matching writeValue call, so reordering
	// either side makes a cast fail or puts a value into the wrong field.
	protected Segment(Parcel in) {
		this.airline = (String) in.readValue(String.class.getClassLoader());
		this.flight = (String) in.readValue(String.class.getClassLoader());
		this.origin = (Origin_) in.readValue(Origin_.class.getClassLoader());
		this.destination = (Destination_) in.readValue(Destination_.class.getClassLoader());
		this.arrivalDate = (String) in.readValue(String.class.getClassLoader());
		this.departureDate = (String) in.readValue(String.class.getClassLoader());
		// readValue returns null when null was written, so openCI can come back as null as well as
		// true or false.
		this.openCI = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.checkInGate = (String) in.readValue(String.class.getClassLoader());
		// returns null when a null list was written
		this.passengers = in.readArrayList(Passenger.class.getClassLoader());
		this.airlineName = (String) in.readValue(String.class.getClassLoader());
		this.terminal = (String) in.readValue(String.class.getClassLoader());
		this.duration = (String) in.readValue(String.class.getClassLoader());
		this.waiting = (String) in.readValue(String.class.getClassLoader());
		this.aircraft = (String) in.readValue(String.class.getClassLoader());
		this.airlineCode = (String) in.readValue(String.class.getClassLoader());
		this.flightStatus = (String) in.readValue(String.class.getClassLoader());
		this.flightDelay = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the written values carry file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue records a type tag ahead of each value, which is how null Strings, Booleans
		// and Integers are told apart on reading.
		dest.writeValue(airline);
		dest.writeValue(flight);
		dest.writeValue(origin);
		dest.writeValue(destination);
		dest.writeValue(arrivalDate);
		dest.writeValue(departureDate);
		dest.writeValue(openCI);
		dest.writeValue(checkInGate);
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

	// Android looks up this static CREATOR field by name when unparceling a Segment, for example
	// from an Intent extra.
	public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>() {
		@Override
		public Segment createFromParcel(Parcel in) {
			return new Segment(in);
		}

		@Override
		public Segment[] newArray(int size) {
			return new Segment[size];
		}
	};

}
