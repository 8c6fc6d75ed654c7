/*
 * Bundles an Andata, a Ritorno, a price and the numAdulti, numBambini, numInfanti and bus values,
 * all kept as strings, and moves them between components as a Parcelable. writeToParcel first lets
 * the superclass write its part and then writes the fields in a fixed order. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Selezione extends ReflectiveParcelable implements Parcelable {
	private Andata andata;
	private Ritorno ritorno;
	private String price;
	/**
	 * These counts are stored as strings, so nothing here checks that they are numeric or
	 * non-negative. Code that adds or compares them has to parse them first.
	 */
	private String numAdulti;
	private String numBambini;
	private String numInfanti;
	private String bus;

	public Andata getAndata() {
		return andata;
	}

	public void setAndata(Andata andata) {
		this.andata = andata;
	}

	public Ritorno getRitorno() {
		return ritorno;
	}

	public void setRitorno(Ritorno ritorno) {
		this.ritorno = ritorno;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNumAdulti() {
		return numAdulti;
	}

	public void setNumAdulti(String numAdulti) {
		this.numAdulti = numAdulti;
	}

	public String getNumBambini() {
		return numBambini;
	}

	public void setNumBambini(String numBambini) {
		this.numBambini = numBambini;
	}

	public String getNumInfanti() {
		return numInfanti;
	}

	public void setNumInfanti(String numInfanti) {
		this.numInfanti = numInfanti;
	}

	public String getBus() {
		return bus;
	}

	public void setBus(String bus) {
		this.bus = bus;
	}

	public Selezione() {
		super();
	}

	protected Selezione(Parcel source) {
		// The superclass reads its own data first, matching super.writeToParcel at the top of
		// writeToParcel. Dropping only one of the two calls would shift every later read.
		super(source);
		// Each class loader comes from the type being read so that the nested Parcelable can be
		// resolved. An andata or ritorno that was written as null reads back as null.
		andata = (Andata) source.readParcelable(Andata.class.getClassLoader());
		ritorno = (Ritorno) source.readParcelable(Ritorno.class.getClassLoader());
		price = source.readString();
		numAdulti = source.readString();
		numBambini = source.readString();
		numInfanti = source.readString();
		bus = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(andata, flags);
		dest.writeParcelable(ritorno, flags);
		dest.writeString(price);
		dest.writeString(numAdulti);
		dest.writeString(numBambini);
		dest.writeString(numInfanti);
		dest.writeString(bus);
	}

	public static final Creator<Selezione> CREATOR = new Creator<Selezione>() {
		@Override
		public Selezione createFromParcel(Parcel in) {
			return new Selezione(in);
		}

		@Override
		public Selezione[] newArray(int size) {
			return new Selezione[size];
		}
	};
}
