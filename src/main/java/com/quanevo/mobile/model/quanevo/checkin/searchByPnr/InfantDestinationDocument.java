/*
 * Holds a postal address of five strings: street, city, state or province, country code and zip
 * code. Jackson parses it from JSON, and Android passes it through Parcels. The explicit
 * constructor, the Parcel constructor and writeToParcel all use one field order, which keeps the
 * written layout aligned with the reading side.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped, so extra keys in the response do not stop the address from being
 * read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfantDestinationDocument implements Parcelable {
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
     * Jackson needs this constructor to build the object before it sets fields by key.
     */
    public InfantDestinationDocument() {
    }

    public InfantDestinationDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. A change on one side
     * must be copied to the other, or later fields receive the wrong values.
     */
    protected InfantDestinationDocument(Parcel in) {
        this.streetAddress = (String) in.readValue(String.class.getClassLoader());
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.stateProvince = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.zipCode = (String) in.readValue(String.class.getClassLoader());
    }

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

    /**
     * Android looks up this public static final field by name to rebuild instances, so it must
     * keep the name CREATOR.
     */
    public static final Parcelable.Creator<InfantDestinationDocument> CREATOR = new Parcelable.Creator<InfantDestinationDocument>() {
        @Override
        public InfantDestinationDocument createFromParcel(Parcel in) {
            return new InfantDestinationDocument(in);
        }

        @Override
        public InfantDestinationDocument[] newArray(int size) {
            return new InfantDestinationDocument[size];
        }
    };
}
