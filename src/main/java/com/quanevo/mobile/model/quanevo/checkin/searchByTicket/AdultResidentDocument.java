/*
 * Holds a residence address made up of street, city, state or province, country code and zip code,
 * using the same five fields, JSON keys and Parcel layout as AdultDestinationDocument. Jackson
 * omits null fields when writing and orders the rest as @JsonPropertyOrder lists. writeToParcel
 * and the Parcel constructor must keep the five fields in the same order, because the Parcel
 * stores them by position.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "streetAddress",
    "city",
    "stateProvince",
    "countryCode",
    "zipCode"
})
public class AdultResidentDocument implements Parcelable {

    // This no-args constructor leaves every field null until Jackson or a caller fills it.
    public AdultResidentDocument() {
        super();
    }

    @JsonProperty("streetAddress")
    public String streetAddress;
    @JsonProperty("city")
    public String city;
    @JsonProperty("stateProvince")
    public String stateProvince;
    @JsonProperty("countryCode")
    public String countryCode;
    @JsonProperty("zipCode")
    public String zipCode;

    // Reads the strings back in writeToParcel's order. A null that was written comes back as null.
    protected AdultResidentDocument(Parcel in) {
        streetAddress = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        stateProvince = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        zipCode = (String) in.readValue(String.class.getClassLoader());
    }

    public AdultResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    // Rebuilds instances from a Parcel and allocates typed arrays of them for Android.
    public static final Creator<AdultResidentDocument> CREATOR = new Creator<AdultResidentDocument>() {
        @Override
        public AdultResidentDocument createFromParcel(Parcel in) {
            return new AdultResidentDocument(in);
        }

        @Override
        public AdultResidentDocument[] newArray(int size) {
            return new AdultResidentDocument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }
}
