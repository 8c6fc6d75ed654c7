/*
 * Holds a currency string and a price string, both kept as text, and parcels them: writeToParcel
 * writes currency and then price, the Parcel constructor reads them back in that order, and
 * CREATOR rebuilds instances.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class AndataPrice extends ReflectiveParcelable implements Parcelable {

	private String currency;
	private String price;

	public AndataPrice() {
		
	}
	
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	
	/**
	 * Reading in a different order from writeToParcel would silently swap currency and price,
	 * since both are strings.
	 */
	protected AndataPrice(Parcel in) {
		currency = in.readString();
		price    = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(currency);
		dest.writeString(price);
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Parcelable.Creator<AndataPrice> CREATOR = new Parcelable.Creator<AndataPrice>() {
	    @Override
	    public AndataPrice createFromParcel(Parcel in) {
	        return new AndataPrice(in);
	    }
	
	    @Override
	    public AndataPrice[] newArray(int size) {
	        return new AndataPrice[size];
	    }
	};
	
}
