/*
 * Stores a currency string and a price string and round-trips them through an Android Parcel:
 * writeToParcel writes currency and then price, and the Parcel constructor, called from CREATOR,
 * reads the same two strings in the same order.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ECoupon extends ReflectiveParcelable implements Parcelable {

	private String currency;

	private String price;

	public ECoupon() {
		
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
	 * Both fields are strings, so a mismatch in read order would not fail but would swap the two
	 * values.
	 */
	protected ECoupon(Parcel in) {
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

	public static final Parcelable.Creator<ECoupon> CREATOR = new Parcelable.Creator<ECoupon>() {
	    @Override
	    public ECoupon createFromParcel(Parcel in) {
	        return new ECoupon(in);
	    }
	
	    @Override
	    public ECoupon[] newArray(int size) {
	        return new ECoupon[size];
	    }
	};

}
