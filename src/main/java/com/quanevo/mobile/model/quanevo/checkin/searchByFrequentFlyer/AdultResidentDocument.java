/*
 * Holds an address of five strings: street address, city, state or province, country code and zip
 * code. Jackson leaves null fields out and writes the others in the order given above the class.
 * In a Parcel the values are written with writeValue and read back with readValue in one fixed
 * order, so the constructor and writeToParcel have to list the fields identically.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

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

    // Casts are needed because readValue returns Object; a null field is written as a null tag and
    // comes back null.
    protected AdultResidentDocument(Parcel in) {
        streetAddress = ((String) in.readValue((String.class.getClassLoader())));
        city = ((String) in.readValue((String.class.getClassLoader())));
        stateProvince = ((String) in.readValue((String.class.getClassLoader())));
        countryCode = ((String) in.readValue((String.class.getClassLoader())));
        zipCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    public AdultResidentDocument() {
    }

    // Five Strings in a row means arguments in the wrong order still compile.
    public AdultResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }

    @Override
    public int describeContents() {
        // Zero: there are no file descriptors inside this parcel.
        return 0;
    }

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
}
