/*
 * Wraps one City as a Parcelable: writeToParcel writes the base-bean data through super and then
 * the city as a nested Parcelable, and the Parcel constructor reads a City using City's class
 * loader.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class SelectedCity extends QuanevoBOBaseBean implements Parcelable {

    private City city;

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Flags 0 are passed instead of the caller's; a null city is written as a null marker,
        // which readParcelable returns as null.
        dest.writeParcelable(this.city, 0);
    }

    public SelectedCity() {
    }

    protected SelectedCity(Parcel in) {
        this.city = in.readParcelable(City.class.getClassLoader());
    }

    public static final Parcelable.Creator<SelectedCity> CREATOR = new Parcelable.Creator<SelectedCity>() {
        @Override
        public SelectedCity createFromParcel(Parcel source) {
            return new SelectedCity(source);
        }

        @Override
        public SelectedCity[] newArray(int size) {
            return new SelectedCity[size];
        }
    };
}
