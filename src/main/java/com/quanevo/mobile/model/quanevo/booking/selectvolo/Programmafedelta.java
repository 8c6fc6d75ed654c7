/*
 * Pairs a String value with a list of Fidelity entries and parcels both. A presence byte written
 * before the list keeps a null list distinct from an empty one.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Programmafedelta extends ReflectiveParcelable implements Parcelable {

	private String value;

	private List<Fidelity> fidelities = new ArrayList<Fidelity>();

	public String getValue () {
		return value;
	}

	public void setValue (String value) {
		this.value = value;
	}

	public List<Fidelity> getFidelities () {
		return fidelities;
	}

	public void setFidelities (List<Fidelity> fidelities) {
		this.fidelities = fidelities;
	}

	public Programmafedelta() {}

	protected Programmafedelta(Parcel in) {
		value = in.readString();
		// 0x01 means a list follows. An empty list still takes this branch and comes back as an
		// empty ArrayList. 0x00 leaves fidelities null, even though a freshly constructed instance
		// starts with an empty list.
		if (in.readByte() == 0x01) {
			fidelities = new ArrayList<Fidelity>();
			in.readList(fidelities, Fidelity.class.getClassLoader());
		} else {
			fidelities = null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
		if (fidelities == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			// writeList writes the size and then each element through writeValue, which readList
			// above decodes using the Fidelity class loader.
			dest.writeList(fidelities);
		}
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Programmafedelta> CREATOR = new Parcelable.Creator<Programmafedelta>() {
		@Override
		public Programmafedelta createFromParcel(Parcel in) {
			return new Programmafedelta(in);
		}

		@Override
		public Programmafedelta[] newArray(int size) {
			return new Programmafedelta[size];
		}
	};
}
