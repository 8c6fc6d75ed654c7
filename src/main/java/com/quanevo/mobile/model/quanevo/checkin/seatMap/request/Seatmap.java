/*
 * Holds seat-selection data for one passenger and segment as strings, together with a nested
 * Seatlist grid that is carried through the Parcel with writeParcelable. Unlike the other seat map
 * classes here, writeToParcel calls the ReflectiveParcelable parent first and the Parcel
 * constructor calls super(in) first. Whatever the parent writes therefore comes before these
 * fields and must be read back before them. The only declared constructor takes a Parcel, so Java
 * gives the class no no-argument constructor.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.request;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Seatmap extends ReflectiveParcelable implements Parcelable {

	private String currentSelected;
	private String paxId;
	private String segmentId;
	private String flightCode;
	private String eTicket;
	/**
	 * Price and the comfort-seat flag are kept as strings; no parsing happens in this class.
	 */
	private String seatPrice;
	private String isComfortSeatFree;
	private Seatlist seatlist;

	public String getCurrentSelected() {
		return currentSelected;
	}

	public void setCurrentSelected(String currentSelected) {
		this.currentSelected = currentSelected;
	}

	public String getIsComfortSeatFree() {
		return isComfortSeatFree;
	}

	public void setIsComfortSeatFree(String isComfortSeatFree) {
		this.isComfortSeatFree = isComfortSeatFree;
	}

	public String getFlightCode() {
		return flightCode;
	}

	public void setFlightCode(String flightCode) {
		this.flightCode = flightCode;
	}

	public String geteTicket() {
		return eTicket;
	}

	public void seteTicket(String eTicket) {
		this.eTicket = eTicket;
	}

	public String getSeatPrice() {
		return seatPrice;
	}

	public void setSeatPrice(String seatPrice) {
		this.seatPrice = seatPrice;
	}

	public Seatlist getSeatlist() {
		return seatlist;
	}

	public void setSeatlist(Seatlist seatlist) {
		this.seatlist = seatlist;
	}

	public String getPaxId() {
		return paxId;
	}

	public void setPaxId(String paxId) {
		this.paxId = paxId;
	}

	public String getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(String segmentId) {
		this.segmentId = segmentId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's data goes first, and super(in) in the Parcel constructor reads it back
		// before this class reads its own strings.
		super.writeToParcel(dest, flags);
		dest.writeString(currentSelected);
		dest.writeString(paxId);
		dest.writeString(segmentId);
		dest.writeString(flightCode);
		dest.writeString(eTicket);
		dest.writeString(seatPrice);
		dest.writeString(isComfortSeatFree);
		// writeParcelable records the object's class name before its contents. readParcelable uses
		// the Seatlist class loader to find Seatlist.CREATOR, and a null seatlist comes back as
		// null.
		dest.writeParcelable(seatlist, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Seatmap> CREATOR = new Parcelable.Creator<Seatmap>() {
		@Override
		public Seatmap createFromParcel(Parcel in) {
			return new Seatmap(in);
		}

		@Override
		public Seatmap[] newArray(int size) {
			return new Seatmap[size];
		}
	};

	/**
	 * Protected so that subclasses can also be built from a Parcel. The seven reads after
	 * super(in) follow the exact order of the writes.
	 */
	protected Seatmap(Parcel in) {
		super(in);
		currentSelected = in.readString();
		paxId = in.readString();
		segmentId = in.readString();
		flightCode = in.readString();
		eTicket = in.readString();
		seatPrice = in.readString();
		isComfortSeatFree = in.readString();
		seatlist = in.readParcelable(Seatlist.class.getClassLoader());
	}
}
