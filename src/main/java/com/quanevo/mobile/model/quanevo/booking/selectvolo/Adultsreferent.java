/*
 * Holds a value string and a list of Adult entries and parcels them: the string goes first, then a
 * one-byte flag telling whether the list exists, then the list itself. The Parcel constructor
 * reads the same sequence, so a null list survives the round trip as null.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Adultsreferent extends ReflectiveParcelable implements Parcelable {

	private String                value;
	private List<Adult>           adults;

	/**
	 * New instances start with an empty list, so getAdults returns non-null until setAdults is
	 * called with null.
	 */
	public Adultsreferent() {
		adults   = new ArrayList<Adult>();
	}
	
	protected Adultsreferent(Parcel in) {
		value    = in.readString();
	    
	    // Flag 0x01 means writeList followed. Any other byte leaves adults null.
	    if (in.readByte() == 0x01) {
			adults = new ArrayList<Adult>();
		    in.readList(adults, Adult.class.getClassLoader());
		} else {
			adults = null;
		}
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<Adult> getAdults() {
		return adults;
	}

	public void setAdults(List<Adult> adults) {
		this.adults = adults;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(value);
	    
	    if (adults == null) {
	        dest.writeByte((byte) (0x00));
	    } else {
	        dest.writeByte((byte) (0x01));
	        dest.writeList(adults);
	    }
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Parcelable.Creator<Adultsreferent> CREATOR = new Parcelable.Creator<Adultsreferent>() {
	    @Override
	    public Adultsreferent createFromParcel(Parcel in) {
	        return new Adultsreferent(in);
	    }
	
	    @Override
	    public Adultsreferent[] newArray(int size) {
	        return new Adultsreferent[size];
	    }
	};
	
}
