/*
 * Wraps a single value string and parcels it: writeToParcel writes the string, the Parcel
 * constructor reads it back, and CREATOR lets Passenger's readValue call rebuild it.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Nazionalita extends ReflectiveParcelable implements Parcelable {

	private String value;

	public Nazionalita() {
		
	}
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Reads the one string that writeToParcel wrote; a null value written by writeString comes
	 * back as null.
	 */
	protected Nazionalita(Parcel in) {
		value = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Parcelable.Creator<Nazionalita> CREATOR = new Parcelable.Creator<Nazionalita>() {
	    @Override
	    public Nazionalita createFromParcel(Parcel in) {
	        return new Nazionalita(in);
	    }
	
	    @Override
	    public Nazionalita[] newArray(int size) {
	        return new Nazionalita[size];
	    }
	};
	
}
