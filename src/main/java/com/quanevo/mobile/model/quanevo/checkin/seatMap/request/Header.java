/*
 * Declares no fields. The Parcel constructor consumes nothing, and CREATOR rebuilds empty
 * instances or arrays of them.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * A column header of a seat list; read by no screen yet.
 */
public class Header extends ReflectiveParcelable implements Parcelable {

    public Header() {
    }

    protected Header(Parcel in) {
    }

    /**
     * Must stay public, static and named CREATOR for Android to unparcel Header.
     */
    public static final Creator<Header> CREATOR = new Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };
}
