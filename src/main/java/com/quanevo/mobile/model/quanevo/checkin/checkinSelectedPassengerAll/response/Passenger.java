/*
 * Holds one passenger entry from a check-in response, filled by Jackson from the JSON keys named
 * on its fields and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the six fields in the same fixed order, so the two must change together.
 * The CREATOR field is what the platform uses to rebuild an instance from a parcel.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys the class does not map are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Passenger implements Parcelable
{

	@JsonProperty("notClear")
	public Boolean notClear;
	@JsonProperty("selectee")
	public Boolean selectee;
	@JsonProperty("flight")
	public String flight;
	@JsonProperty("firstName")
	public String firstName;
	@JsonProperty("lastName")
	public String lastName;
	@JsonProperty("passengerID")
	public String passengerID;
	/**
	 * Android finds this public static field by name when unparcelling; newArray only allocates an
	 * empty typed array.
	 */
	public final static Parcelable.Creator<Passenger> CREATOR = new Creator<Passenger>() {
		
		
		public Passenger createFromParcel(Parcel in) {
			return new Passenger(in);
		}

		public Passenger[] newArray(int size) {
			return (new Passenger[size]);
		}
		
	}
	;

	protected Passenger(Parcel in) {
		// readValue reads back the type tag that writeValue wrote, so a null Boolean comes back as
		// null rather than false.
		this.notClear = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
		this.selectee = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
		this.flight = ((String) in.readValue((String.class.getClassLoader())));
		this.firstName = ((String) in.readValue((String.class.getClassLoader())));
		this.lastName = ((String) in.readValue((String.class.getClassLoader())));
		this.passengerID = ((String) in.readValue((String.class.getClassLoader())));
	}

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Passenger() {
	}

	public Passenger(Boolean notClear, Boolean selectee, String flight, String firstName, String lastName, String passengerID) {
		this.notClear = notClear;
		this.selectee = selectee;
		this.flight = flight;
		this.firstName = firstName;
		this.lastName = lastName;
		this.passengerID = passengerID;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(notClear);
		dest.writeValue(selectee);
		dest.writeValue(flight);
		dest.writeValue(firstName);
		dest.writeValue(lastName);
		dest.writeValue(passengerID);
	}

	public int describeContents() {
		return 0;
	}

}
