/*
 * Stores a currency and a price as Strings and parcels them currency first, then price; Prices
 * holds one instance as its totale field.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Totale extends ReflectiveParcelable implements Parcelable {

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

	public Totale() {}

	/**
	 * Reads the two Strings in write order; since both are Strings, a mismatch would swap them
	 * rather than throw.
	 */
	protected Totale(Parcel in) {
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
	public static final Parcelable.Creator<Totale> CREATOR = new Parcelable.Creator<Totale>() {
		@Override
		public Totale createFromParcel(Parcel in) {
			return new Totale(in);
		}

		@Override
		public Totale[] newArray(int size) {
			return new Totale[size];
		}
	};
}
