/*
 * Holds an infant's first and last name for the boarding-pass send request. Jackson maps it to and
 * from JSON, and the Parcelable methods let it pass between Android components. The parcel
 * constructor reads the two names in the same order writeToParcel writes them, and CREATOR is what
 * the framework calls to rebuild it.
 */
package com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Infant implements Parcelable
{

    @JsonProperty("infantFirstName")
    public String infantFirstName;
    @JsonProperty("infantLastName")
    public String infantLastName;

    /**
     * No args constructor for use in serialization
     * 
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
