/*
 * A code and description pair for one departure city, moved through a Parcel as two strings.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * A departure city offers can be searched from.
 */
public class City extends ReflectiveParcelable implements Parcelable {

    private String code;
    private String description;

    public City() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code is written before description, and the Parcel constructor reads them in that order.
        // Adding a field means changing both at the same position.
        dest.writeString(code);
        dest.writeString(description);
    }

    protected City(Parcel in) {
        // A string written as null reads back as null, so an unset code or description stays
        // unset.
        code = in.readString();
        description = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
