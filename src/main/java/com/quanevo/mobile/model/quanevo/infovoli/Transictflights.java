/*
 * Holds a list of Flightlist entries and parcels it as a typed list, with the same layout as
 * Transictflight. The list is initialised to an empty ArrayList. That way the Parcel constructor
 * can read straight into it with readTypedList and Flightlist.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Transictflights extends ReflectiveParcelable implements Parcelable {

	/**
	 * Non-null from construction, which the Parcel constructor needs before it reads into it.
	 */
	private List<Flightlist> flightlist = new ArrayList<Flightlist>();

	public List<Flightlist> getFlightlist() {
		return flightlist;
	}

	public void setFlightlist(List<Flightlist> flightlist) {
		this.flightlist = flightlist;
	}
	
	
	/** PARCELABLE */

	public static final Creator<Transictflights> CREATOR = new Creator<Transictflights>() {
		@Override
		public Transictflights createFromParcel(Parcel in) {
			return new Transictflights(in);
		}

		@Override
		public Transictflights[] newArray(int size) {
			return new Transictflights[size];
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		// Writes the element count followed by each entry, the layout readTypedList expects.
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
	private Transictflights(Parcel in) {

		// Reads into the existing empty list, rebuilding every entry through Flightlist.CREATOR.
		in.readTypedList(this.flightlist, Flightlist.CREATOR);
	}

	/**
	 * Costruttore vuoto.
	 */
	public Transictflights() {
		super();
	}
	

}
