/*
 * Holds a value string and an infotext string and parcels them: writeToParcel writes value and
 * then infotext, and the Parcel constructor, called by CREATOR, reads them back in that order.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Esta extends ReflectiveParcelable implements Parcelable {

	private String value;
	private String infotext;

	public Esta() {
		
	}
	
	public String getValue() {
		return value;
	}
	
	public String getInfotext() {
		return infotext;
	}

	public void setInfotext(String infotext) {
		this.infotext = infotext;
	}

	public void setValue(String value) {
		this.value = value;
	}

	
	/**
	 * Must read in the order writeToParcel uses; since both fields are strings, a swapped order
	 * would not throw but would exchange value and infotext.
	 */
	protected Esta(Parcel in) {
		value     = in.readString();
		infotext  = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(value);
	    dest.writeString(infotext);
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Parcelable.Creator<Esta> CREATOR = new Parcelable.Creator<Esta>() {
	    @Override
	    public Esta createFromParcel(Parcel in) {
	        return new Esta(in);
	    }
	
	    @Override
	    public Esta[] newArray(int size) {
	        return new Esta[size];
	    }
	};
	
}
