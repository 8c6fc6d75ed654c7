/*
 * Names one passenger (first name, last name, ID) inside the check-in request's passengers list.
 * Jackson turns that list into JSON, and the request parcels it element by element.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable {

	@JsonProperty("firstName")
	public String firstName;
	@JsonProperty("lastName")
	public String lastName;
	@JsonProperty("passengerID")
	public String passengerID;

	public Passenger() {
	}

	/**
	 * Lets a caller build an entry directly; Jackson uses the no-arg constructor instead.
	 */
	public Passenger(String firstName, String lastName, String passengerID) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.passengerID = passengerID;
	}

	/**
	 * writeValue tags each string so that null names survive, and the Parcel constructor reads the
	 * three values back in this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(firstName);
		dest.writeValue(lastName);
		dest.writeValue(passengerID);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	protected Passenger(Parcel in) {
		firstName = (String) in.readValue(String.class.getClassLoader());
		lastName = (String) in.readValue(String.class.getClassLoader());
		passengerID = (String) in.readValue(String.class.getClassLoader());
	}

	public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
		@Override
		public Passenger createFromParcel(Parcel source) {
			return new Passenger(source);
		}

		@Override
		public Passenger[] newArray(int size) {
			return new Passenger[size];
		}
	};
}
