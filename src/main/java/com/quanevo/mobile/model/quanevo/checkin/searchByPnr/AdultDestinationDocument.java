/*
 * Holds a five-part postal address from PNR check-in data, filled from JSON by Jackson and moved
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same five strings in the same order, and CREATOR routes unparceling to that constructor.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown lets Jackson skip JSON keys with no matching field instead of failing the whole
 * parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdultDestinationDocument implements Parcelable
{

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

    /**
     * Reads in the same order writeToParcel writes; any field that was null when written comes
     * back as null.
     */
    protected AdultDestinationDocument(Parcel in) {
        this.streetAddress = (String) in.readValue(String.class.getClassLoader());
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.stateProvince = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.zipCode = (String) in.readValue(String.class.getClassLoader());
    }

    public AdultDestinationDocument() {
    }

    /**
     * Assigns each argument unchanged; nothing is checked, so nulls are allowed.
     */
    public AdultDestinationDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.streetAddress);
        dest.writeValue(this.city);
        dest.writeValue(this.stateProvince);
        dest.writeValue(this.countryCode);
        dest.writeValue(this.zipCode);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the flattened form.
        return 0;
    }


    /**
     * Android looks up this field by the name CREATOR to rebuild instances, so it must keep that
     * name and stay public and static.
     */
    public static final Parcelable.Creator<AdultDestinationDocument> CREATOR = new Parcelable.Creator<AdultDestinationDocument>() {

        @Override
        public AdultDestinationDocument createFromParcel(Parcel source) {
            return new AdultDestinationDocument(source);
        }

        @Override
        public AdultDestinationDocument[] newArray(int size) {
            return new AdultDestinationDocument[size];
        }

    };


}
