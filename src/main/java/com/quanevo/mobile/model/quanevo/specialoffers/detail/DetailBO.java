/*
 * The reply of an offer detail call: one detailed Offer plus the inherited error, both moved
 * through a Parcel.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

/**
 * Reply of an offer detail call.
 */
public class DetailBO extends QuanevoBOBaseBean implements Parcelable {

    private Offer offer;

    public DetailBO() {
    }

    public Offer getOffer() {
        return offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Offer is written before error, and the Parcel constructor reads them in the same order.
        dest.writeParcelable(offer, flags);
        dest.writeParcelable(error, flags);
    }

    protected DetailBO(Parcel in) {
        // The class loader lets readParcelable find the Offer class recorded in the parcel. An
        // offer written as null stays null.
        offer = in.readParcelable(Offer.class.getClassLoader());
        error = in.readParcelable(com.quanevo.mobile.model.quanevo.Error.class.getClassLoader());
    }

    public static final Creator<DetailBO> CREATOR = new Creator<DetailBO>() {
        @Override
        public DetailBO createFromParcel(Parcel in) {
            return new DetailBO(in);
        }

        @Override
        public DetailBO[] newArray(int size) {
            return new DetailBO[size];
        }
    };
}
