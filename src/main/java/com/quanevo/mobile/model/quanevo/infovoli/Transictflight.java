/*
 * Wraps a list of Flightlist entries and parcels it as a typed list. The list starts empty rather
 * than null. That lets the Parcel constructor fill it in place through readTypedList with
 * Flightlist.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Transictflight extends ReflectiveParcelable implements Parcelable {

	/**
	 * Created here so the list already exists when the Parcel constructor reads into it.
	 */
	private List<Flightlist> flightlist = new ArrayList<Flightlist>();

	public List<Flightlist> getFlightlist() {
		return flightlist;
	}

	public void setFlightlist(List<Flightlist> flightlist) {
		this.flightlist = flightlist;
	}
	
	
	/** PARCELABLE */

	public static final Creator<Transictflight> CREATOR = new Creator<Transictflight>() {
		@Override
		public Transictflight createFromParcel(Parcel in) {
			return new Transictflight(in);
		}

		@Override
		public Transictflight[] newArray(int size) {
			return new Transictflight[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		// writeTypedList writes the size and then each element; readTypedList in the constructor
		// relies on that same layout.
		parcel.writeTypedList(flightlist);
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
	private Transictflight(Parcel in) {

		// Fills the list made by the field initialiser, rebuilding each entry with Flightlist's
		// CREATOR.
		in.readTypedList(this.flightlist, Flightlist.CREATOR);
	}

	/**
	 * Costruttore vuoto.
	 */
	public Transictflight() {
		super();
	}
	

}
