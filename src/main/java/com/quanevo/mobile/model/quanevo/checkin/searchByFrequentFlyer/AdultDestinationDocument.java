/*
 * Carries a five-part address as strings: street, city, state or province, country code and zip
 * code. Jackson writes the keys in the listed order and leaves out any that are null.
 * writeToParcel and the parcel constructor move the same five fields through writeValue and
 * readValue in one fixed order, which both sides must keep or values land in the wrong fields.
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

    protected AdultDestinationDocument(Parcel in) {
        // readValue returns Object, hence the cast; a field that was null when written comes back
        // null, because writeValue records a null tag in place of a string.
        streetAddress = ((String) in.readValue((String.class.getClassLoader())));
        city = ((String) in.readValue((String.class.getClassLoader())));
        stateProvince = ((String) in.readValue((String.class.getClassLoader())));
        countryCode = ((String) in.readValue((String.class.getClassLoader())));
        zipCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    public AdultDestinationDocument() {
    }

    // The arguments are five Strings in address order, so swapping two of them at a call site
    // still compiles.
    public AdultDestinationDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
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
        return 0;
    }

    public static final Creator<AdultDestinationDocument> CREATOR = new Creator<AdultDestinationDocument>() {
        @Override
        public AdultDestinationDocument createFromParcel(Parcel in) {
            return new AdultDestinationDocument(in);
        }

        @Override
        public AdultDestinationDocument[] newArray(int size) {
            return new AdultDestinationDocument[size];
        }
    };
}
