/*
 * Holds one flight leg of an itinerary and moves it between Android components as a Parcel. It
 * carries a code, a travel day, origin and destination nodes, a status time window and a duration.
 * The Parcel constructor must read the fields in exactly the order writeToParcel writes them. The
 * nested FlightNode and RangeDate objects are written and read through their own Parcelable code.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

public class Flight implements Parcelable {

	private String code;
	private String travelday;
	private FlightNode origin;
	private FlightNode destination;
	private RangeDate flightStatusWindow;
	private String flightduration;

	public Flight() {
	}

	/**
	 * Reads back the six values in the same order that writeToParcel wrote them. Swapping any two
	 * lines would put a value into the wrong field or read a string where a parcelable is stored.
	 */
	protected Flight(Parcel in) {
		code = in.readString();
		travelday = in.readString();
		origin = in.readParcelable(FlightNode.class.getClassLoader());
		destination = in.readParcelable(FlightNode.class.getClassLoader());
		flightStatusWindow = in.readParcelable(RangeDate.class.getClassLoader());
		flightduration = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(travelday);
		dest.writeParcelable(origin, flags);
		dest.writeParcelable(destination, flags);
		dest.writeParcelable(flightStatusWindow, flags);
		dest.writeString(flightduration);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Lets Parcel.readParcelable and createTypedArrayList rebuild Flight objects, as Route does
	 * for its flight list.
	 */
	public static final Creator<Flight> CREATOR = new Creator<Flight>() {
		@Override
		public Flight createFromParcel(Parcel in) {
			return new Flight(in);
		}

		@Override
		public Flight[] newArray(int size) {
			return new Flight[size];
		}
	};

	public RangeDate getFlightStatusWindow() {
		return flightStatusWindow;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTravelDay() {
		return travelday;
	}

	public void setTravelday(String travelday) {
		this.travelday = travelday;
	}

	public String getFlightduration() {
		return flightduration;
	}

	public void setFlightduration(String flightduration) {
		this.flightduration = flightduration;
	}

	public FlightNode getOrigin() {
		return origin;
	}

	public FlightNode getDestination() {
		return destination;
	}

}
