/*
 * Stores a value string and an infotext string. writeToParcel emits value before infotext, and
 * CREATOR rebuilds an Eta by passing the Parcel to the protected constructor, which reads them in
 * that same order.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Eta extends ReflectiveParcelable implements Parcelable {

	private String value;

	private String infotext;
	
	public Eta() {
		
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
	 * Reads are positional, so adding a field means writing and reading it at the same place in
	 * both methods, or later strings shift into the wrong fields.
	 */
	protected Eta(Parcel in) {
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

	public static final Parcelable.Creator<Eta> CREATOR = new Parcelable.Creator<Eta>() {
	    @Override
	    public Eta createFromParcel(Parcel in) {
	        return new Eta(in);
	    }
	
	    @Override
	    public Eta[] newArray(int size) {
	        return new Eta[size];
	    }
	};

}
