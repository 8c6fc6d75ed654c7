/*
 * Holds a postal address of five optional strings that Jackson maps to and from JSON and that
 * Android can pass between components as a Parcelable. Jackson fills the public fields through the
 * no-argument constructor. Parceling writes the fields in writeToParcel, and CREATOR rebuilds them
 * through the Parcel constructor, both in the same fixed order.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are left out of serialized JSON, and the remaining ones are written in the order
 * listed below.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "streetAddress",
        "city",
        "stateProvince",
        "countryCode",
        "zipCode"
})
public class InfantResidentDocument implements Parcelable {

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

    // Android calls this to rebuild instances on the receiving side. newArray only allocates an
    // array of nulls of the requested size.
    public final static Parcelable.Creator<InfantResidentDocument> CREATOR = new Creator<InfantResidentDocument>() {


        @SuppressWarnings({
                "unchecked"
        })
        public InfantResidentDocument createFromParcel(Parcel in) {
            return new InfantResidentDocument(in);
        }

        public InfantResidentDocument[] newArray(int size) {
            return (new InfantResidentDocument[size]);
        }

    };

    // Reads must follow writeToParcel's order exactly, since a Parcel carries values by position,
    // not by name. readValue gives back null for any field that was null when written.
    protected InfantResidentDocument(Parcel in) {
        this.streetAddress = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.stateProvince = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.zipCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public InfantResidentDocument() {
    }

    public InfantResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue stores a type tag before the value, so null strings round-trip as null.
        // Adding a field here needs a matching read at the same position in the Parcel
        // constructor.
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }
}
