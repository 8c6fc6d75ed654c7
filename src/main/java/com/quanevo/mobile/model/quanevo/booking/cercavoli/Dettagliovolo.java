/*
 * Holds six strings about one flight and parcels them in declaration order, carrier first and
 * aeromobile last. getDurata and getAeromobile turn null into an empty string, while the other
 * getters return raw values. toString prints the raw fields, so a null shows there as the text
 * null.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Dettagliovolo extends ReflectiveParcelable implements Parcelable {

	private String carrier;
	private String flightNumber;
	private String partenza;
	private String arrivo;
	private String durata;
	private String aeromobile;

	public String getCarrier() {
		return carrier;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	public String getFlightNumber() {
		return flightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
	public String getPartenza() {
		return partenza;
	}
	public void setPartenza(String partenza) {
		this.partenza = partenza;
	}
	public String getArrivo() {
		return arrivo;
	}
	public void setArrivo(String arrivo) {
		this.arrivo = arrivo;
	}
	public String getDurata() {
		return durata==null ? "" : durata;
	}
	public void setDurata(String durata) {
		this.durata = durata;
	}
	public String getAeromobile() {
		return aeromobile==null ? "" : aeromobile;
	}
	public void setAeromobile(String aeromobile) {
		this.aeromobile = aeromobile;
	}

	/**
	 * Leaves all six fields null.
	 */
	public Dettagliovolo() {
	}

	/**
	 * Builds from the fields, not the getters. A null durata therefore prints as durata=null, even
	 * though getDurata would return "".
	 */
	@Override
	public String toString() {
		return "DettaglioVolo{" +
				"carrier=" + carrier +
				", flightNumber=" + flightNumber +
				", partenza=" + partenza +
				", arrivo=" + arrivo +
				", durata=" + durata +
				", aeromobile=" + aeromobile +
				"}";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(carrier);
		dest.writeString(flightNumber);
		dest.writeString(partenza);
		dest.writeString(arrivo);
		dest.writeString(durata);
		dest.writeString(aeromobile);
	}

	/**
	 * Private, so CREATOR is the only way to build from a Parcel. The reads follow writeToParcel's
	 * order exactly, and a BrandDetail rebuilding its list relies on that same layout for every
	 * element.
	 */
	private Dettagliovolo(final Parcel input){
		carrier = input.readString();
		flightNumber = input.readString();
		partenza = input.readString();
		arrivo = input.readString();
		durata = input.readString();
		aeromobile = input.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * BrandDetail passes this CREATOR to createTypedArrayList to rebuild its list of entries.
	 */
	public static final Creator<Dettagliovolo> CREATOR = new Creator<Dettagliovolo>() {
		public Dettagliovolo createFromParcel(final Parcel input) {
			return new Dettagliovolo(input);
		}

		public Dettagliovolo[] newArray(final int size) {
			return new Dettagliovolo[size];
		}
	};
}
