/*
 * Describes one seat cell in a seat map. It keeps the seat type, its availability, several yes/no
 * properties held as strings, and the seat's row number and letter. The public constants give
 * named string values for type and availability, but the fields accept any string. writeToParcel
 * does not call the parent's version, and the private Parcel constructor reads back only these ten
 * strings in the same order, so the two stay matched.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.request;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Seat extends ReflectiveParcelable implements Parcelable {

	public static final String COMFORT_SEAT = "comfortseat";

	public static final String TYPE_NORMAL = "Normal";
	public static final String TYPE_AISLE = "Aisle";
	public static final String TYPE_NOT_EXISTS = "NotExist";

	public static final String AVAILABILITY_FREE = "Free";
	public static final String AVAILABILITY_OCCUPIED = "Occupied";
	public static final String AVAILABILITY_NOT_APPLICABLE = "NotApplicable";

	private String type;
	private String availability;
	/**
	 * These flags are raw strings rather than booleans, so any test of their value is done by
	 * whoever reads them.
	 */
	private String isexit;
	private String isvalid;
	private String iscompanion;
	private String islocked;
	private String iscomfortseat;
	private String letter;
	private String number;
	private String ischildaccompanist;

	/**
	 * The no-argument constructor leaves every field null until the setters fill them in.
	 */
	public Seat() {
	}

	public String getIscomfortseat() {
		return iscomfortseat;
	}

	public void setIscomfortseat(String iscomfortseat) {
		this.iscomfortseat = iscomfortseat;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAvailability() {
		return availability;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public String getIsexit() {
		return isexit;
	}

	public void setIsexit(String isexit) {
		this.isexit = isexit;
	}

	public String getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}

	public String getIscompanion() {
		return iscompanion;
	}

	public void setIscompanion(String iscompanion) {
		this.iscompanion = iscompanion;
	}

	public String getIslocked() {
		return islocked;
	}

	public void setIslocked(String islocked) {
		this.islocked = islocked;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getIschildaccompanist() {
		return ischildaccompanist;
	}

	public void setIschildaccompanist(String ischildaccompanist) {
		this.ischildaccompanist = ischildaccompanist;
	}

	/**
	 * The order of these ten writes must match the ten reads in the private constructor; if one is
	 * moved, every later field takes its neighbour's value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(availability);
		dest.writeString(isexit);
		dest.writeString(isvalid);
		dest.writeString(iscompanion);
		dest.writeString(islocked);
		dest.writeString(iscomfortseat);
		dest.writeString(letter);
		dest.writeString(number);
		dest.writeString(ischildaccompanist);
	}
	
	/**
	 * Seatsrow passes this CREATOR to readTypedList to rebuild its list of seats.
	 */
	public static final Parcelable.Creator<Seat> CREATOR = new Parcelable.Creator<Seat>() {
		@Override
		public Seat createFromParcel(Parcel in) {
			return new Seat(in);
		}

		@Override
		public Seat[] newArray(int size) {
			return new Seat[size];
		}
	};

	/**
	 * Private, so a Seat can be built from a Parcel only through CREATOR.
	 */
	private Seat (Parcel in) {
		type = in.readString();
		availability = in.readString();
		isexit = in.readString();
		isvalid = in.readString();
		iscompanion = in.readString();
		islocked = in.readString();
		iscomfortseat = in.readString();
		letter = in.readString();
		number = in.readString();
		ischildaccompanist = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
