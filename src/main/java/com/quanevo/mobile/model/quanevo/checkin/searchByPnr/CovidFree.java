/*
 * Implements Parcelable directly and has no state. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so the two sides stay in step at zero bytes.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Covid-free flight information of a PNR search; read by no screen yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CovidFree implements Parcelable {

    public CovidFree() {
    }

    protected CovidFree(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors that need special Parcel handling.
        return 0;
    }

    public static final Creator<CovidFree> CREATOR = new Creator<CovidFree>() {
        @Override
        public CovidFree createFromParcel(Parcel in) {
            return new CovidFree(in);
        }

        @Override
        public CovidFree[] newArray(int size) {
            return new CovidFree[size];
        }
    };
}
