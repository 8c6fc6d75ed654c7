/*
 * Carries adult, child and infant passenger counts as strings and moves them across Android
 * Parcels in a fixed order. writeToParcel writes adult, child, infant, and the private Parcel
 * constructor, reached through CREATOR, reads them back the same way.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Passengers extends ReflectiveParcelable implements Parcelable {

    /**
     * The counts are strings with no default, so each getter returns null until a setter or a
     * parcel read fills it.
     */
    private String numAdult;

    private String numChild;

    private String numInfant;

    public String getNumAdult() {
        return numAdult;
    }

    public void setNumAdult(String numAdult) {
        this.numAdult = numAdult;
    }

    public String getNumChild() {
        return numChild;
    }

    public void setNumChild(String numChild) {
        this.numChild = numChild;
    }

    public String getNumInfant() {
        return numInfant;
    }

    public void setNumInfant(String numInfant) {
        this.numInfant = numInfant;
    }

    public Passengers() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must stay aligned with Passengers(Parcel), or the counts come back under the
     * wrong category.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.numAdult);
        dest.writeString(this.numChild);
        dest.writeString(this.numInfant);
    }

    private Passengers(Parcel in) {
        this.numAdult = in.readString();
        this.numChild = in.readString();
        this.numInfant = in.readString();
    }

    public static final Creator<Passengers> CREATOR = new Creator<Passengers>() {
        @Override
        public Passengers createFromParcel(Parcel source) {
            return new Passengers(source);
        }

        @Override
        public Passengers[] newArray(int size) {
            return new Passengers[size];
        }
    };
}
