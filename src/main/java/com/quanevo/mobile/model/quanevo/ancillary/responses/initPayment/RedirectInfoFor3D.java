/*
 * Holds the four strings of the RedirectInfoFor3D JSON object, paRequest, redirectUrl,
 * merchantData and redirectHTML, and carries them through an Android Parcel. Fields are written
 * and read in declaration order with writeString and readString, both of which accept null. An
 * object with some keys missing therefore round-trips with those fields still null.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RedirectInfoFor3D implements Parcelable {

    @JsonProperty("paRequest")
    public String paRequest;

    @JsonProperty("redirectUrl")
    public String redirectUrl;

    @JsonProperty("merchantData")
    public String merchantData;

    @JsonProperty("redirectHTML")
    public String redirectHTML;

    public RedirectInfoFor3D() {
    }

    public RedirectInfoFor3D(String paRequest, String redirectUrl, String merchantData, String redirectHTML) {
        this.paRequest = paRequest;
        this.redirectUrl = redirectUrl;
        this.merchantData = merchantData;
        this.redirectHTML = redirectHTML;
    }

    /**
     * Reads in the same order that writeToParcel writes. Strings carry no field tags, so
     * reordering either side would swap values such as paRequest and merchantData without any
     * error.
     */
    protected RedirectInfoFor3D(Parcel in) {
        paRequest = in.readString();
        redirectUrl = in.readString();
        merchantData = in.readString();
        redirectHTML = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paRequest);
        dest.writeString(redirectUrl);
        dest.writeString(merchantData);
        dest.writeString(redirectHTML);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedirectInfoFor3D> CREATOR = new Creator<RedirectInfoFor3D>() {
        @Override
        public RedirectInfoFor3D createFromParcel(Parcel in) {
            return new RedirectInfoFor3D(in);
        }

        @Override
        public RedirectInfoFor3D[] newArray(int size) {
            return new RedirectInfoFor3D[size];
        }
    };
}
