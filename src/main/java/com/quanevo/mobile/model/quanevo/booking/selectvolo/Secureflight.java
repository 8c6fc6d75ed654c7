/*
 * Holds a value String and an infotext String and parcels them in that order, value first. The
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Secureflight extends ReflectiveParcelable implements Parcelable {

	private String value;
	private String infotext;

	public String getValue () {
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

	public Secureflight() {}

	protected Secureflight(Parcel in) {
		// Both fields are plain Strings, so reordering these reads would not fail but would swap
		// their contents; nulls round-trip as null.
		value = in.readString();
		infotext = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
		dest.writeString(infotext);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Secureflight> CREATOR = new Parcelable.Creator<Secureflight>() {
		@Override
		public Secureflight createFromParcel(Parcel in) {
			return new Secureflight(in);
		}

		@Override
		public Secureflight[] newArray(int size) {
			return new Secureflight[size];
		}
	};
}
