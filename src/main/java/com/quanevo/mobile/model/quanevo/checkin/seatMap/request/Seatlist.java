/*
 * Holds a seat map grid as a list of column headers and a list of Seatsrow rows. Both lists start
 * empty. writeToParcel writes them as typed lists, and the private Parcel constructor reads them
 * back, headers first, into those existing lists through Header.CREATOR and Seatsrow.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.request;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Seatlist extends ReflectiveParcelable implements Parcelable {

	/**
	 * Field initializers run before the constructor body, so the Parcel constructor finds these
	 * lists already created and readTypedList fills them in place.
	 */
	private List<Header> headers = new ArrayList<>();
	private List<Seatsrow> seatstable = new ArrayList<>();

	public Seatlist() {
	}

	public List<Header> getHeaders() {
		return headers;
	}

	/**
	 * Replaces the list reference, so the caller's list becomes this grid's list.
	 */
	public void setHeaders(List<Header> headers) {
		this.headers = headers;
	}

	public List<Seatsrow> getSeatstable() {
		return seatstable;
	}

	public void setSeatstable(List<Seatsrow> seatstable) {
		this.seatstable = seatstable;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(headers);
		dest.writeTypedList(seatstable);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Seatlist> CREATOR = new Parcelable.Creator<Seatlist>() {
		@Override
		public Seatlist createFromParcel(Parcel in) {
			return new Seatlist(in);
		}

		@Override
		public Seatlist[] newArray(int size) {
			return new Seatlist[size];
		}
	};

	/**
	 * Reads headers before rows, matching the order of the two writes in writeToParcel.
	 */
	private Seatlist(Parcel in) {
		in.readTypedList(headers, Header.CREATOR);
		in.readTypedList(seatstable, Seatsrow.CREATOR);
	}
}
