/*
 * Carries a first name, a last name, a sconto string and a final price on top of the
 * QuanevoBOBaseBean fields. It is Parcelable: writeToParcel and the Parcel constructor exchange
 * the sconto string, and CREATOR rebuilds instances from a Parcel.
 */
package com.quanevo.mobile.model.quanevo.booking.ecoupon.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class ECouponBO extends QuanevoBOBaseBean implements Parcelable {

	private String firstName;
	private String lastName;
	private String sconto;
	private String finalPrice;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public ECouponBO() {
		
	}

	public String getSconto() {
		return sconto;
	}

	public void setSconto(String sconto) {
		this.sconto = sconto;
	}
	
	/**
	 * Reads back the one string that writeToParcel writes, so any change to what is written must
	 * be mirrored here in the same order.
	 */
	protected ECouponBO(Parcel in) {
	    sconto = in.readString();
	}

	public String getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(sconto);
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	/**
	 * Android looks up this static field by name to rebuild ECouponBO from a Parcel, and newArray
	 * sizes arrays for typed array reads.
	 */
	public static final Parcelable.Creator<ECouponBO> CREATOR = new Parcelable.Creator<ECouponBO>() {
	    @Override
	    public ECouponBO createFromParcel(Parcel in) {
	        return new ECouponBO(in);
	    }
	
	    @Override
	    public ECouponBO[] newArray(int size) {
	        return new ECouponBO[size];
	    }
	};
}
