/*
 * Carries the string parameters of a seat map request, together with a list of passenger name
 * items, and Jackson maps each field to its annotated JSON key. writeToParcel writes the ten
 * strings and then the typed list, and the Parcel constructor reads them in the same order. The
 * nested items are rebuilt through ListItemsFareAvailQualifiersItem.CREATOR. The getters and
 * setters only store and return references, and toString prints every field, including the pnr.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys in incoming JSON are ignored rather than failing the read. With no JsonInclude
 * here, Jackson's default writes null fields out as JSON nulls.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapRequest implements Parcelable {

	@JsonProperty("market")
	private String market;

	@JsonProperty("flight")
	private String flight;

	@JsonProperty("bookingClass")
	private String bookingClass;

	@JsonProperty("pnr")
	private String pnr;

	@JsonProperty("conversationID")
	private String conversationID;

	@JsonProperty("origin")
	private String origin;

	@JsonProperty("destination")
	private String destination;

	@JsonProperty("language")
	private String language;

	@JsonProperty("departureDate")
	private String departureDate;

	@JsonProperty("airline")
	private String airline;

	/**
	 * May be null. writeTypedList writes a length of -1 for null, and createTypedArrayList turns
	 * that back into null.
	 */
	@JsonProperty("listItemsFareAvailQualifiers")
	private List<ListItemsFareAvailQualifiersItem> listItemsFareAvailQualifiers;

	/**
	 * Jackson uses this constructor; every field stays null until it is set.
	 */
	public SeatMapRequest() {
	}

	/**
	 * Reads ten strings and the qualifier list in the order writeToParcel writes them.
	 */
	protected SeatMapRequest(Parcel in) {
		market = in.readString();
		flight = in.readString();
		bookingClass = in.readString();
		pnr = in.readString();
		conversationID = in.readString();
		origin = in.readString();
		destination = in.readString();
		language = in.readString();
		departureDate = in.readString();
		airline = in.readString();
		// createTypedArrayList builds a new ArrayList, calling the item CREATOR once for each
		// element that was written.
		listItemsFareAvailQualifiers = in.createTypedArrayList(ListItemsFareAvailQualifiersItem.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Inserting a string here without the matching read at the same place would shift every
		// later value. For example, airline would receive departureDate, and the list read would
		// then start at the wrong offset.
		dest.writeString(market);
		dest.writeString(flight);
		dest.writeString(bookingClass);
		dest.writeString(pnr);
		dest.writeString(conversationID);
		dest.writeString(origin);
		dest.writeString(destination);
		dest.writeString(language);
		dest.writeString(departureDate);
		dest.writeString(airline);
		dest.writeTypedList(listItemsFareAvailQualifiers);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SeatMapRequest> CREATOR = new Creator<SeatMapRequest>() {
		@Override
		public SeatMapRequest createFromParcel(Parcel in) {
			return new SeatMapRequest(in);
		}

		@Override
		public SeatMapRequest[] newArray(int size) {
			return new SeatMapRequest[size];
		}
	};

	public void setMarket(String market) {
		this.market = market;
	}

	public String getMarket() {
		return market;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public String getFlight() {
		return flight;
	}

	public void setBookingClass(String bookingClass) {
		this.bookingClass = bookingClass;
	}

	public String getBookingClass() {
		return bookingClass;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getPnr() {
		return pnr;
	}

	public void setConversationID(String conversationID) {
		this.conversationID = conversationID;
	}

	public String getConversationID() {
		return conversationID;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOrigin() {
		return origin;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestination() {
		return destination;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public void setListItemsFareAvailQualifiers(List<ListItemsFareAvailQualifiersItem> listItemsFareAvailQualifiers) {
		this.listItemsFareAvailQualifiers = listItemsFareAvailQualifiers;
	}

	public List<ListItemsFareAvailQualifiersItem> getListItemsFareAvailQualifiers() {
		return listItemsFareAvailQualifiers;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getAirline() {
		return airline;
	}

	@Override
	public String toString() {
		// The list is printed through its own toString, which calls each item's toString, giving
		// for example '[ListItemsFareAvailQualifiersItem{surname = 'X',givenName = 'Y'}]'.
		return "SeatMapRequest{" +
				"market = '" + market + '\'' +
				",flight = '" + flight + '\'' +
				",bookingClass = '" + bookingClass + '\'' +
				",pnr = '" + pnr + '\'' +
				",conversationID = '" + conversationID + '\'' +
				",origin = '" + origin + '\'' +
				",destination = '" + destination + '\'' +
				",language = '" + language + '\'' +
				",listItemsFareAvailQualifiers = '" + listItemsFareAvailQualifiers + '\'' +
				",departureDate = '" + departureDate + '\'' +
				",airline = '" + airline + '\'' +
				"}";
	}
}
