/*
 * Carries four address strings under capitalized JSON keys (Address, PostalCode, CityName,
 * CountryName) and makes them Parcelable. writeToParcel and the Parcel constructor handle the four
 * strings in the same order (address, postal code, city, country), and CREATOR routes reads to
 * that constructor.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AzAddressPayment implements Parcelable {
    @JsonProperty("Address")
    public String address;
    @JsonProperty("PostalCode")
    public String postalCode;
    @JsonProperty("CityName")
    public String cityName;
    @JsonProperty("CountryName")
    public String countryName;

    public AzAddressPayment() {
    }

    /**
     * Arguments are assigned in the same order as the fields, so callers must pass the postal code
     * second and the country last.
     */
    public AzAddressPayment(String address, String postalCode, String cityName, String countryName) {
        this.address = address;
        this.postalCode = postalCode;
        this.cityName = cityName;
        this.countryName = countryName;
    }

    /**
     * All four are plain strings, so null values survive the round trip unchanged.
     */
    protected AzAddressPayment(Parcel in) {
        address = in.readString();
        postalCode = in.readString();
        cityName = in.readString();
        countryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(postalCode);
        dest.writeString(cityName);
        dest.writeString(countryName);
    }

    public static final Creator<AzAddressPayment> CREATOR = new Creator<AzAddressPayment>() {
        @Override
        public AzAddressPayment createFromParcel(Parcel in) {
            return new AzAddressPayment(in);
        }

        @Override
        public AzAddressPayment[] newArray(int size) {
            return new AzAddressPayment[size];
        }
    };
}
