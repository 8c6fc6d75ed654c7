/*
 * Holds an address from a check-in search response: street, city, state or province, country code
 * and zip code. Jackson binds it from JSON, and Android passes it between components as a
 * Parcelable. Every field is a String written and read in one fixed order, so a field added to
 * only one of writeToParcel and the Parcel constructor would silently shift later values into the
 * wrong fields.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null parts of the address are omitted when serializing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "streetAddress",
        "city",
        "stateProvince",
        "countryCode",
        "zipCode"
})
public class InfantDestinationDocument implements Parcelable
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
    // Used by Android to rebuild instances; the slots of the array from newArray start null.
    public final static Parcelable.Creator<InfantDestinationDocument> CREATOR = new Creator<InfantDestinationDocument>() {

        public InfantDestinationDocument createFromParcel(Parcel in) {
            return new InfantDestinationDocument(in);
        }

        public InfantDestinationDocument[] newArray(int size) {
            return (new InfantDestinationDocument[size]);
        }

    }
            ;

    protected InfantDestinationDocument(Parcel in) {
        this.streetAddress = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.stateProvince = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.zipCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    // Lets Jackson create an empty address and then fill the public fields.
    public InfantDestinationDocument() {
    }

    public InfantDestinationDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        super();
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    public int describeContents() {
        return 0;
    }

    // Order: streetAddress, city, stateProvince, countryCode, zipCode.
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }

}
