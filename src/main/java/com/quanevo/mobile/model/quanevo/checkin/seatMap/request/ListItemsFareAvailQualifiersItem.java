/*
 * Holds a passenger name pair, a surname and a given name, for the qualifier list of a seat map
 * request; Jackson maps it to JSON and skips unknown keys, and it can travel through a Parcel.
 * Both Parcel directions handle surname first and then givenName.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListItemsFareAvailQualifiersItem implements Parcelable {

	@JsonProperty("surname")
	private String surname;

	@JsonProperty("givenName")
	private String givenName;

	/**
	 * readString returns null where null was written, so missing names survive the round trip.
	 */
	protected ListItemsFareAvailQualifiersItem(Parcel in) {
		surname = in.readString();
		givenName = in.readString();
	}

	/**
	 * The parameters come given name first, the reverse of the field order, so a call such as
	 * ("ANNA", "ROSSI") sets givenName to ANNA and surname to ROSSI.
	 */
	public ListItemsFareAvailQualifiersItem(String givenName, String surname) {
		this.surname = surname;
		this.givenName = givenName;
	}

	public ListItemsFareAvailQualifiersItem() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(surname);
		dest.writeString(givenName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * SeatMapRequest passes this CREATOR to createTypedArrayList to rebuild its list of name
	 * items.
	 */
	public static final Creator<ListItemsFareAvailQualifiersItem> CREATOR = new Creator<ListItemsFareAvailQualifiersItem>() {
		@Override
		public ListItemsFareAvailQualifiersItem createFromParcel(Parcel in) {
			return new ListItemsFareAvailQualifiersItem(in);
		}

		@Override
		public ListItemsFareAvailQualifiersItem[] newArray(int size) {
			return new ListItemsFareAvailQualifiersItem[size];
		}
	};

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getSurname() {
		return surname;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getGivenName() {
		return givenName;
	}

	@Override
 	public String toString(){
		// Concatenation prints a null name as the text null, for example surname = 'null'.
		return 
			"ListItemsFareAvailQualifiersItem{" + 
			"surname = '" + surname + '\'' + 
			",givenName = '" + givenName + '\'' + 
			"}";
		}
}
