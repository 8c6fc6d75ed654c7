/*
 * Holds one row of a seat map as a list of Seat objects, parceled as a typed list. The list starts
 * empty so that the private Parcel constructor can fill it through Seat.CREATOR, mirroring
 * writeToParcel.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.request;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Seatsrow extends ReflectiveParcelable implements Parcelable {

	private List<Seat> seats = new ArrayList<>();

	public Seatsrow() {
	}

	public List<Seat> getSeats() {
		return seats;
	}

	public void setSeats(List<Seat> seats) {
		this.seats = seats;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(seats);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Seatsrow> CREATOR = new Parcelable.Creator<Seatsrow>() {
		@Override
		public Seatsrow createFromParcel(Parcel in) {
			return new Seatsrow(in);
		}

		@Override
		public Seatsrow[] newArray(int size) {
			return new Seatsrow[size];
		}
	};

	/**
	 * The field initializer has already created the ArrayList by the time this body runs, so
	 * readTypedList fills that list rather than a null one.
	 */
	private Seatsrow (Parcel in) {
		in.readTypedList(seats, Seat.CREATOR);
	}
}
