/*
 * Carries a single numero string. writeToParcel appends it after the ReflectiveParcelable base
 * content, and the Parcel constructor reads the base first and then numero. CREATOR connects the
 * platform to that constructor.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Biglietto extends ReflectiveParcelable implements Parcelable {

	private String numero;

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.numero);
	}

	public Biglietto() {
	}

	protected Biglietto(Parcel in) {
		super(in);
		this.numero = in.readString();
	}

	public static final Creator<Biglietto> CREATOR = new Creator<Biglietto>() {
		public Biglietto createFromParcel(Parcel source) {
			return new Biglietto(source);
		}

		public Biglietto[] newArray(int size) {
			return new Biglietto[size];
		}
	};

	/**
	 * 0 means the parcel contains no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
