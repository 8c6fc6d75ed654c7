/*
 * Holds an e-coupon code, a version36 string and a type string, and moves the code and version36
 * across Android Parcels: writeToParcel writes them in that order and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.quanevo.mobile.model.quanevo.booking.ecoupon.acquista;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ECouponBI extends ReflectiveParcelable implements Parcelable {

	private String eCouponCode;
	private String version36;
	/**
	 * Starts non-null, so geteCouponType on a fresh instance returns a string until seteCouponType
	 * is given null.
	 */
	private String eCouponType = "";

	public String geteCouponType() {
		return eCouponType;
	}

	public void seteCouponType(String eCouponType) {
		this.eCouponType = eCouponType;
	}

	public ECouponBI() {
	}
	
	/**
	 * The read order must match writeToParcel, code first and then version36, because Parcel
	 * strings are read by position and not by name.
	 */
	protected ECouponBI(Parcel in) {
		eCouponCode = in.readString();
		version36   = in.readString();
	}

	public String getVersion36() {
		return version36;
	}

	public void setVersion36(String version36) {
		this.version36 = version36;
	}

	public String geteCouponCode() {
		return eCouponCode;
	}

	public void seteCouponCode(String eCouponCode) {
		this.eCouponCode = eCouponCode;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(eCouponCode);
		dest.writeString(version36);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ECouponBI> CREATOR = new Parcelable.Creator<ECouponBI>() {
		@Override
		public ECouponBI createFromParcel(Parcel in) {
			return new ECouponBI(in);
		}

		@Override
		public ECouponBI[] newArray(int size) {
			return new ECouponBI[size];
		}
	};
}
