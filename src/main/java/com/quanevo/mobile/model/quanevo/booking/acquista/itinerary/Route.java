/*
 * Models one route of a booking, either outbound or return, with its ordered flight legs,
 * passengers and check-in window, and parcels all of them. The helper methods treat the flights
 * list as ordered by time. The first element gives the departure, the last gives the arrival, and
 * getCurrentFlight scans in list order. Routes sort by the departure calendar of their first
 * flight.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.List;

public class Route implements Parcelable, Comparable<Route> {

	private static final String TYPE_OUTBOUND = "Outbound";
	private static final String TYPE_RETURN = "Return";

	/**
	 * One hour in milliseconds (3,600,000); isCurrent adds the same amount as a literal.
	 */
	public static final int ROUTE_DELAY = 60 * 60 * 1000;

	/**
	 * UI expansion state only. It is not written to the Parcel, so a rebuilt Route always starts
	 * with false.
	 */
	private Boolean flightExpanded = false;
	private List<Flight> flights;
	private String type;
	private String pnr;
	private String status;
	private String traveldayroute;
	private boolean isfrequentflyer;
	private List<Passenger> passengers;
	private RangeDate checkinWindow;

	/**
	 * The frequent-flyer boolean travels as the string "true" or "false". Any other value read
	 * back becomes false.
	 */
	protected Route(Parcel in) {
		flights = in.createTypedArrayList(Flight.CREATOR);
		type = in.readString();
		pnr = in.readString();
		status = in.readString();
		traveldayroute = in.readString();
		isfrequentflyer = "true".equals(in.readString());
		passengers = in.createTypedArrayList(Passenger.CREATOR);
		checkinWindow = in.readParcelable(RangeDate.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(flights);
		dest.writeString(type);
		dest.writeString(pnr);
		dest.writeString(status);
		dest.writeString(traveldayroute);
		dest.writeString(isfrequentflyer ? "true" : "false");
		dest.writeTypedList(passengers);
		dest.writeParcelable(checkinWindow, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Route> CREATOR = new Creator<Route>() {
		@Override
		public Route createFromParcel(Parcel in) {
			return new Route(in);
		}

		@Override
		public Route[] newArray(int size) {
			return new Route[size];
		}
	};

	public Boolean getFlightExpanded() {
		return flightExpanded;
	}

	public void setFlightExpanded(Boolean flightExpanded) {
		this.flightExpanded = flightExpanded;
	}

	public RangeDate getCheckinWindow() {
		return checkinWindow;
	}

	public List<Flight> getFlights() {
		return flights;
	}

	public void setFlights(List<Flight> flights) {
		this.flights = flights;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTraveldayroute() {
		return traveldayroute;
	}

	public void setTraveldayroute(String traveldayroute) {
		this.traveldayroute = traveldayroute;
	}


	public boolean getIsfrequentflyer() {
		return isfrequentflyer;
	}

	public void setIsfrequentflyer(boolean isfrequentflyer) {
		this.isfrequentflyer = isfrequentflyer;
	}

	public List<Passenger> getPassengers() {
		return passengers;
	}

	public void setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
	}

	/**
	 * Needs a non-empty flights list; an empty list makes get(0) throw.
	 */
	public FlightNode getFirstOrigin() {
		return flights.get(0).getOrigin();
	}

	public FlightNode getLastDestination() {
		return flights.get(flights.size() - 1).getDestination();
	}

	/**
	 * Returns the first flight, in list order, whose arrival time is still in the future, or null
	 * once every leg has landed.
	 */
	public Flight getCurrentFlight() {
		for (Flight flight : flights) {
			if (System.currentTimeMillis() < flight.getDestination().getCalendar().getTimeInMillis()) {
				return flight;
			}
		}
		return null;
    }

	/**
	 * Stays current until one hour after the last leg's arrival. For example, an arrival at 18:00
	 * keeps the route current until 19:00.
	 */
	public boolean isCurrent() {
		return getLastDestination().getCalendar().getTimeInMillis() + 3600000L > System.currentTimeMillis();
	}

	/**
	 * Orders routes by the first leg's departure calendar, so sorting puts the earliest departure
	 * first.
	 */
	@Override
	public int compareTo(Route r) {
		Calendar firstDate = getFirstOrigin().getCalendar();
		Calendar secondDate = r.getFirstOrigin().getCalendar();
		return firstDate.compareTo(secondDate);
	}


}
