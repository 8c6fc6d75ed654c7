/*
 * Groups four nested price objects, AndataPrice, RitornoPrice, ECoupon and Totale, and moves them
 * through an Android Parcel. writeToParcel and the Parcel constructor handle the four fields in
 * one fixed order. Android rebuilds an instance through CREATOR, which calls that constructor.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.Andata;

public class Prices extends ReflectiveParcelable implements Parcelable {

	private AndataPrice andataPrice;
	private RitornoPrice ritornoPrice;
	private ECoupon eCoupon;
	private Totale totale;

	public AndataPrice getAndataPrice () {
		return andataPrice;
	}

	public void setAndataPrice (AndataPrice andataPrice) {
		this.andataPrice = andataPrice;
	}

	public RitornoPrice getRitornoPrice () {
		return ritornoPrice;
	}

	public void setRitornoPrice (RitornoPrice ritornoPrice) {
		this.ritornoPrice = ritornoPrice;
	}

	public ECoupon geteCoupon () {
		return eCoupon;
	}

	public void seteCoupon (ECoupon eCoupon) {
		this.eCoupon = eCoupon;
	}

	public Totale getTotale () {
		return totale;
	}

	public void setTotale (Totale totale) {
		this.totale = totale;
	}

	public Prices() {}

	/**
	 * Reads the values in exactly the order writeToParcel wrote them. readValue returns null for
	 * any part written as null, so missing parts survive the round trip. A different type at a
	 * position fails its cast with ClassCastException.
	 */
	protected Prices(Parcel in) {
		andataPrice = (AndataPrice) in.readValue(Andata.class.getClassLoader());
		ritornoPrice = (RitornoPrice) in.readValue(RitornoPrice.class.getClassLoader());
		eCoupon = (ECoupon) in.readValue(ECoupon.class.getClassLoader());
		totale = (Totale) in.readValue(Totale.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each entry with its type and, for a Parcelable, its class name; the
		// readValue calls in the Parcel constructor rely on those tags.
		dest.writeValue(andataPrice);
		dest.writeValue(ritornoPrice);
		dest.writeValue(eCoupon);
		dest.writeValue(totale);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Prices> CREATOR = new Parcelable.Creator<Prices>() {
		@Override
		public Prices createFromParcel(Parcel in) {
			return new Prices(in);
		}

		@Override
		public Prices[] newArray(int size) {
			return new Prices[size];
		}
	};
}
