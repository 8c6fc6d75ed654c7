/*
 * Holds two strings, idFlightObject and token. Jackson reads them from JSON and ignores unknown
 * keys, and Android can move them between components in a Parcel.
 */
package com.quanevo.mobile.model.quanevo.checkin.walletGoogleToken;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletGoogleTokenResponse implements Parcelable
{

    @JsonProperty("idFlightObject")
    public String idFlightObject;
    @JsonProperty("token")
    public String token;

    /**
     * No args constructor for use in serialization
     * 
     */
    public WalletGoogleTokenResponse() {
    }

    public WalletGoogleTokenResponse(String idFlightObject, String token) {
        this.idFlightObject = idFlightObject;
        this.token = token;
    }

    /**
     * Reads idFlightObject first and token second, matching writeToParcel. Swapping either pair of
     * calls would silently exchange the two values, because both are strings.
     */
    protected WalletGoogleTokenResponse(Parcel in) {
        this.idFlightObject = in.readString();
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idFlightObject);
        dest.writeString(this.token);
    }

    public static final Creator<WalletGoogleTokenResponse> CREATOR = new Creator<WalletGoogleTokenResponse>() {
        @Override
        public WalletGoogleTokenResponse createFromParcel(Parcel in) {
            return new WalletGoogleTokenResponse(in);
        }

        @Override
        public WalletGoogleTokenResponse[] newArray(int size) {
            return new WalletGoogleTokenResponse[size];
        }
    };
}
