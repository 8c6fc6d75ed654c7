/*
 * Pairs a value string with a list of Typephoneprefixcode entries and parcels them in three steps:
 * writeString for value, one flag byte for whether the list is null, and writeList only when it is
 * not. The Parcel constructor reads those steps in the same order, and CREATOR hands Android that
 * constructor.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Phoneprefixcode extends ReflectiveParcelable implements Parcelable {

	private String                 value;
	private List<Typephoneprefixcode> typephoneprefixcodes;
	
	/**
	 * Starts with an empty list, so callers can add entries without a null check until
	 * setTypephoneprefixcodes replaces it.
	 */
	public Phoneprefixcode() {
    	typephoneprefixcodes = new ArrayList<Typephoneprefixcode>();
	}
    
	protected Phoneprefixcode(Parcel in) {
	    value       = in.readString();
	    
	    // Only 0x01 triggers a list read. The 0x00 that writeToParcel writes for a null list
	    // leaves the field null, so null and empty lists stay distinct after a round trip.
	    if (in.readByte() == 0x01) {
	    	typephoneprefixcodes = new ArrayList<Typephoneprefixcode>();
		    in.readList(typephoneprefixcodes, Typephoneprefixcode.class.getClassLoader());
		} else {
			typephoneprefixcodes = null;
		}
	}
	
	public String getValue() {
		return value;
	}

	public List<Typephoneprefixcode> getTypephoneprefixcodes() {
		return typephoneprefixcodes;
	}
	
	public void setTypephoneprefixcodes(List<Typephoneprefixcode> typephoneprefixcodes) {
		this.typephoneprefixcodes = typephoneprefixcodes;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(value);
	    
	    // The flag byte must come before the list, because the constructor reads it first to
	    // decide whether a list follows.
	    if (typephoneprefixcodes == null) {
	        dest.writeByte((byte) (0x00));
	    } else {
	        dest.writeByte((byte) (0x01));
	        dest.writeList(typephoneprefixcodes);
	    }
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Parcelable.Creator<Phoneprefixcode> CREATOR = new Parcelable.Creator<Phoneprefixcode>() {
	    @Override
	    public Phoneprefixcode createFromParcel(Parcel in) {
	        return new Phoneprefixcode(in);
	    }
	
	    @Override
	    public Phoneprefixcode[] newArray(int size) {
	        return new Phoneprefixcode[size];
	    }
	};

}
