/*
 * Wraps a Riepilogo and a Webtrends object and passes them through Android Parcels. writeToParcel
 * stores riepilogo and then webtrends with writeValue, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class AcquistaBO extends QuanevoBOBaseBean implements Parcelable {

	private Riepilogo riepilogo;

	private Webtrends webtrends;


	public Riepilogo getRiepilogo() {
		return riepilogo;
	}

	public void setRiepilogo(Riepilogo riepilogo) {
		this.riepilogo = riepilogo;
	}

	public AcquistaBO() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue writes a type tag before each object, so either field may be null and readValue
	 * then returns null for it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.riepilogo);
		dest.writeValue(this.webtrends);
	}

	/**
	 * Each readValue gets the class loader of the expected type so the tagged object can be
	 * instantiated; the casts rely on the order fixed in writeToParcel.
	 */
	protected AcquistaBO(Parcel in) {
		this.riepilogo = (Riepilogo) in.readValue(Riepilogo.class
				.getClassLoader());
		this.webtrends = (Webtrends) in.readValue(Webtrends.class
				.getClassLoader());
	}

	public static final Creator<AcquistaBO> CREATOR = new Creator<AcquistaBO>() {
		public AcquistaBO createFromParcel(Parcel source) {
			return new AcquistaBO(source);
		}

		public AcquistaBO[] newArray(int size) {
			return new AcquistaBO[size];
		}
	};

	public Webtrends getWebtrends() {
		return webtrends;
	}

	public void setWebtrends(Webtrends webtrends) {
		this.webtrends = webtrends;
	}
}
