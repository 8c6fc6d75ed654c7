/*
 * Holds an infant's first and last name, read from JSON by Jackson (unknown keys are skipped) and
 * carried between Android components in a Parcel. The parcel constructor must read the two strings
 * in the same order writeToParcel writes them, first name then last, or the names come back
 * swapped.
 */
package com.quanevo.mobile.model.quanevo.checkin.saveBoardingPassAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Infant implements Parcelable {

    @JsonProperty("infantFirstName")
    public String infantFirstName;
    @JsonProperty("infantLastName")
    public String infantLastName;

    /**
     * Jackson needs this no-argument constructor to build the object before it sets the public
     * fields.
     */
    public Infant() {
    }

    protected Infant(Parcel in) {
        infantFirstName = in.readString();
        infantLastName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infantFirstName);
        dest.writeString(infantLastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Infant> CREATOR = new Creator<Infant>() {
        @Override
        public Infant createFromParcel(Parcel in) {
            return new Infant(in);
        }

        @Override
        public Infant[] newArray(int size) {
            return new Infant[size];
        }
    };
}
