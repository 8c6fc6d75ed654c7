/*
 * Groups a list of Dettagliovolo entries with one Regoletariffarie and moves them through a
 * Parcel: whatever the superclass writes comes first, then the typed list, then the nested object.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BrandDetail extends ReflectiveParcelable implements Parcelable {
	/**
	 * Starts as an empty list, so getDettagliovoli returns a list before any setter runs. The
	 * setter or the parcel constructor can replace it, and a list written as null reads back as
	 * null.
	 */
	private List<Dettagliovolo> dettagliovoli = new ArrayList<>();

	private Regoletariffarie regoletariffarie;

	public BrandDetail() {
	}

	protected BrandDetail(Parcel in) {
		super(in);
		// Must follow super(in) and precede the nested read, matching the order in writeToParcel.
		dettagliovoli = in.createTypedArrayList(Dettagliovolo.CREATOR);
		regoletariffarie = in.readParcelable(Regoletariffarie.class.getClassLoader());
	}

	public Regoletariffarie getRegoletariffarie() {
		return regoletariffarie;
	}

	public void setRegoletariffarie(Regoletariffarie regoletariffarie) {
		this.regoletariffarie = regoletariffarie;
	}

	public List<Dettagliovolo> getDettagliovoli() {
		return dettagliovoli;
	}

	public void setDettagliovoli(List<Dettagliovolo> dettagliovoli) {
		this.dettagliovoli = dettagliovoli;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.dettagliovoli);
		// writeParcelable stores the class name with the data, which is why the reader passes
		// Regoletariffarie's class loader.
		dest.writeParcelable(this.regoletariffarie, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BrandDetail> CREATOR = new Creator<BrandDetail>() {
		@Override
		public BrandDetail createFromParcel(Parcel source) {
			return new BrandDetail(source);
		}

		@Override
		public BrandDetail[] newArray(int size) {
			return new BrandDetail[size];
		}
	};
}
