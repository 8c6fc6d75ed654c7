/*
 * Request parameters for flight-information searches, all held as plain strings with getters and
 * setters, with parcelling left to ReflectiveParcelable. One group of fields (brand, flight number
 * and the StatoVoli date) and another (origin and destination codes, the Orari date and a time
 * span) match the two constant labels. Nothing here reads the constants or checks which fields are
 * filled, so callers decide which group to set.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

public class InfoVoliBI extends ReflectiveParcelable {
	
	/**
	 * Labels for the two kinds of search; this class never compares against them itself.
	 */
	public static final String RICERCA_PER_ORARIO = "Orari";
	public static final String RICERCA_PER_NUM_VOLO = "StatoVoli";
	
	private String brand;
	private String flightNumber;
	/**
	 * Date for the StatoVoli kind of search, kept as text; no format is checked here.
	 */
	private String flightDateForStatoVoliToShortDateTime;
	private String fromAirportIataCode;
	private String toAirportIataCode;
	/**
	 * Date for the Orari kind of search, kept apart from the StatoVoli date so both can be held at
	 * once.
	 */
	private String flightDateForOrariToShorDateTime;
	private String timeSpan;
	
	public String getFromAirportIataCode() {
		return fromAirportIataCode;
	}
	public void setFromAirportIataCode(String fromAirportIataCode) {
		this.fromAirportIataCode = fromAirportIataCode;
	}
	public String getToAirportIataCode() {
		return toAirportIataCode;
	}
	public void setToAirportIataCode(String toAirportIataCode) {
		this.toAirportIataCode = toAirportIataCode;
	}
	public String getFlightDateForOrariToShorDateTime() {
		return flightDateForOrariToShorDateTime;
	}
	public void setFlightDateForOrariToShorDateTime(
			String flightDateForOrariToShorDateTime) {
		this.flightDateForOrariToShorDateTime = flightDateForOrariToShorDateTime;
	}
	public String getTimeSpan() {
		return timeSpan;
	}
	public void setTimeSpan(String timeSpan) {
		this.timeSpan = timeSpan;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getFlightNumber() {
		return flightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
	public String getFlightDateForStatoVoliToShortDateTime() {
		return flightDateForStatoVoliToShortDateTime;
	}
	public void setFlightDateForStatoVoliToShortDateTime(
			String flightDateForStatoVoliToShortDateTime) {
		this.flightDateForStatoVoliToShortDateTime = flightDateForStatoVoliToShortDateTime;
	}
	
}
