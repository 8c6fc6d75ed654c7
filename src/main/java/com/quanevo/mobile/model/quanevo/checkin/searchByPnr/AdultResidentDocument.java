/*
 * Holds a resident address of five strings from PNR check-in data; Jackson fills it from JSON and
 * Android passes it between components as a Parcelable. The Parcel constructor must read the five
 * strings in the order writeToParcel writes them, and CREATOR is how Android reaches that
 * constructor.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped, so extra keys in the input do not make the parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdultResidentDocument implements Parcelable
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
     * Order must mirror writeToParcel; swapping two lines here swaps the values without any error,
     * since every field is a String and no cast fails.
     */
    protected AdultResidentDocument(Parcel in) {
        this.streetAddress = (String) in.readValue(String.class.getClassLoader());
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.stateProvince = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.zipCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Jackson builds the object through this no-arg constructor and then sets the public fields.
     */
    public AdultResidentDocument() {
    }

    public AdultResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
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
        return 0;
    }


    /**
     * Android rebuilds instances through this field, found by its exact name, so renaming it
     * breaks unparceling.
     */
    public static final Parcelable.Creator<AdultResidentDocument> CREATOR = new Parcelable.Creator<AdultResidentDocument>() {

        @Override
        public AdultResidentDocument createFromParcel(Parcel source) {
            return new AdultResidentDocument(source);
        }

        @Override
        public AdultResidentDocument[] newArray(int size) {
            return new AdultResidentDocument[size];
        }

    };


}
