/*
 * Pairs an index string with a passenger string and parcels both: writeToParcel writes index and
 * then passenger, the Parcel constructor reads them in that order, and CREATOR lets Android
 * rebuild instances, including during Adultsreferent's list reads.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Adult extends ReflectiveParcelable implements Parcelable {

	private String index;
	private String passenger;

	public Adult() {
		
	}
	
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getPassenger() {
		return passenger;
	}
	public void setPassenger(String passenger) {
		this.passenger = passenger;
	}
	
	
	/**
	 * The field order here must match writeToParcel exactly, because Parcel strings are read by
	 * position and not by name.
	 */
	protected Adult(Parcel in) {
	    index     = in.readString();
		passenger = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(index);
		dest.writeString(passenger);
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Parcelable.Creator<Adult> CREATOR = new Parcelable.Creator<Adult>() {
	    @Override
	    public Adult createFromParcel(Parcel in) {
	        return new Adult(in);
	    }
	
	    @Override
	    public Adult[] newArray(int size) {
	        return new Adult[size];
	    }
	};
	
}
