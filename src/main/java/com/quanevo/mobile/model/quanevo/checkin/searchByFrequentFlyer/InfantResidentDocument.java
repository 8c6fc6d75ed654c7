/*
 * Holds a five-part address (street, city, state or province, country code and zip code) for
 * Jackson JSON mapping and Android Parcel transfer. The Parcel constructor reads the fields in the
 * order writeToParcel writes them. CREATOR exposes that constructor to Android when the object is
 * unparceled.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL leaves out unset fields. A document with only a city and countryCode writes just those
 * two keys, in the order listed here.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "streetAddress",
    "city",
    "stateProvince",
    "countryCode",
    "zipCode"
})
public class InfantResidentDocument implements Parcelable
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

    // Jackson builds the empty object with this constructor and then fills each field by its JSON
    // key.
    public InfantResidentDocument() {
    }

    public InfantResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        super();
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

	// Makes five tagged writes; a null field is recorded as null and read back as null.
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
	
    // The read order must match writeToParcel value for value, or address parts land in the wrong
    // fields without any error.
    protected InfantResidentDocument(Parcel in) {
        this.streetAddress = (String)in.readValue(String.class.getClassLoader());
        this.city = (String)in.readValue(String.class.getClassLoader());
        this.stateProvince = (String)in.readValue(String.class.getClassLoader());
        this.countryCode = (String)in.readValue(String.class.getClassLoader());
        this.zipCode = (String)in.readValue(String.class.getClassLoader());
    }
    public static final Parcelable.Creator<InfantResidentDocument> CREATOR = new Parcelable.Creator<InfantResidentDocument>() {
        @Override
        public InfantResidentDocument createFromParcel(Parcel source) {
            return new InfantResidentDocument(source);
        }
        
        @Override
        public InfantResidentDocument[] newArray(int size) {
            return new InfantResidentDocument[size];
        }
    };

}
