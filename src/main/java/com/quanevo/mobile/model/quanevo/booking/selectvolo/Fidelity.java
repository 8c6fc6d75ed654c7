/*
 * Holds a code string and a descrizione string, parcels them with the code first, and defines
 * equality by the code alone.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Fidelity extends ReflectiveParcelable implements Parcelable {

	private String code;
	private String descrizione;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public Fidelity() {
		
	}

	/**
	 * Reads code and then descrizione, matching the order in writeToParcel.
	 */
	protected Fidelity(Parcel in) {
		code       = in.readString();
	    descrizione= in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		  dest.writeString(code);
		  dest.writeString(descrizione);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Fidelity> CREATOR = new Parcelable.Creator<Fidelity>() {
		@Override
		public Fidelity createFromParcel(Parcel in) {
			return new Fidelity(in);
		}
	
		@Override
		public Fidelity[] newArray(int size) {
			return new Fidelity[size];
		}
	};
	
	/**
	 * Two instances are equal only when the other's code is non-null, non-empty and equal to this
	 * code, so descrizione is ignored. For example, two objects with code "A" match whatever their
	 * descriptions, while two objects whose codes are both null are never equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		String otherCode = ((Fidelity) o).code;
		return otherCode != null && !otherCode.equals("") && otherCode
                .equals(this.code);
	}

}
