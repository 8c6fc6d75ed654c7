/*
 * Pair of scheduled and effective date strings that can be written to and rebuilt from an Android
 * Parcel through CREATOR.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class To extends ReflectiveParcelable implements Parcelable {

	private String scheduleddate;

	private String effectivedate;

	public String getScheduleddate() {
		return scheduleddate;
	}

	public void setScheduleddate(String scheduleddate) {
		this.scheduleddate = scheduleddate;
	}

	public String getEffectivedate() {
		return effectivedate;
	}

	public void setEffectivedate(String effectivedate) {
		this.effectivedate = effectivedate;
	}

	/** PARCELABLE */

	public static final Creator<To> CREATOR = new Creator<To>() {
		@Override
		public To createFromParcel(Parcel in) {
			return new To(in);
		}

		@Override
		public To[] newArray(int size) {
			return new To[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Only these two strings are written, scheduled date first; the Parcel constructor reads
		// them in that order, so adding a field means changing both places.
		parcel.writeString(scheduleddate);
		parcel.writeString(effectivedate);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 
	 * @param in
	 *            the Parcel to be read.
	 */
	private To(Parcel in) {

		// No base-class data is read before these strings, matching writeToParcel, which writes
		// none.
		scheduleddate = in.readString();
		effectivedate = in.readString();

	}

	/**
	 * Costruttore vuoto.
	 */
	public To() {
		super();
	}
}
