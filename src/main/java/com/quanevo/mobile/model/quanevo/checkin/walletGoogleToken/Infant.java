/*
 * Holds an infant's first and last name, used as an element of WalletGoogleTokenRequest.infant.
 * Jackson maps it from JSON and Android can parcel it.
 */
package com.quanevo.mobile.model.quanevo.checkin.walletGoogleToken;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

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

    public Infant(String infantFirstName, String infantLastName) {
        this.infantFirstName = infantFirstName;
        this.infantLastName = infantLastName;
    }

    /**
     * Reads the two names in the order writeToParcel writes them; readString returns null for a
     * name that was written as null.
     */
    protected Infant(Parcel in) {
        this.infantFirstName = in.readString();
        this.infantLastName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.infantFirstName);
        dest.writeString(this.infantLastName);
    }

    public static final Creator<Infant> CREATOR = new Creator<Infant>() {
        @Override
        public Infant createFromParcel(Parcel in) {
            // WalletGoogleTokenRequest reaches this indirectly: its readList resolves the element
            // class from the class name in the parcel, then uses this CREATOR.
            return new Infant(in);
        }

        @Override
        public Infant[] newArray(int size) {
            return new Infant[size];
        }
    };
}
