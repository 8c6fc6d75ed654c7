/*
 * Holds a value string and a list of Typephone entries and parcels them: value first, then a
 * presence byte, then the list when the byte is 0x01. The Parcel constructor mirrors that
 * sequence, so a null list is restored as null and a present list, even an empty one, as a new
 * ArrayList.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Phone extends ReflectiveParcelable implements Parcelable {

	private String          value;
    private List<Typephone> typephones;
	
   	/**
   	 * A new Phone has an empty, non-null list to add to.
   	 */
   	public Phone() {
   		typephones = new ArrayList<Typephone>();
   	}

	protected Phone(Parcel in) {
	    value       = in.readString();
	    
	    // readList fills the new list, using Typephone's class loader to resolve the elements.
	    if (in.readByte() == 0x01) {
	    	typephones = new ArrayList<Typephone>();
		    in.readList(typephones, Typephone.class.getClassLoader());
		} else {
			typephones = null;
		}
	}
	    
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<Typephone> getTypephones() {
		return typephones;
	}

	public void setTypephones(List<Typephone> typephones) {
		this.typephones = typephones;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(value);
	    
	    if (typephones == null) {
	        dest.writeByte((byte) (0x00));
	    } else {
	        dest.writeByte((byte) (0x01));
	        dest.writeList(typephones);
	    }
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Parcelable.Creator<Phone> CREATOR = new Parcelable.Creator<Phone>() {
	    @Override
	    public Phone createFromParcel(Parcel in) {
	        return new Phone(in);
	    }
	
	    @Override
	    public Phone[] newArray(int size) {
	        return new Phone[size];
	    }
	};

}
