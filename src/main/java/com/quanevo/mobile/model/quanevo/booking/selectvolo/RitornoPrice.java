/*
 * Stores a currency and a price as two Strings and moves them through a Parcel, currency first,
 * then price. No parsing or arithmetic happens here, so the formatting of both values is whatever
 * the caller set.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class RitornoPrice extends ReflectiveParcelable implements Parcelable {

	private String currency;
	private String price;

	public String getCurrency () {
		return currency;
	}

	public void setCurrency (String currency) {
		this.currency = currency;
	}

	public String getPrice () {
		return price;
	}

	public void setPrice (String price) {
		this.price = price;
	}

	public RitornoPrice() {}

	/**
	 * Must read in the order writeToParcel writes. Both values are Strings, so swapping these
	 * lines would not throw but would silently exchange currency and price.
	 */
	protected RitornoPrice(Parcel in) {
		currency = in.readString();
		price = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(currency);
		dest.writeString(price);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<RitornoPrice> CREATOR = new Parcelable.Creator<RitornoPrice>() {
		@Override
		public RitornoPrice createFromParcel(Parcel in) {
			return new RitornoPrice(in);
		}

		@Override
		public RitornoPrice[] newArray(int size) {
			return new RitornoPrice[size];
		}
	};
}
