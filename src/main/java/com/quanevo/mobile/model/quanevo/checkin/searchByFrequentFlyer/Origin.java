/*
 * Holds one location record (city, country, state, several codes and a check-in flag) that Jackson
 * maps to and from JSON by the property name on each field, and that Android can pass between
 * components inside a Parcel. writeToParcel and the Parcel constructor must walk the eleven fields
 * in the same order, because a Parcel stores values by position, not by name.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * With NON_NULL, a field left null is dropped from the written JSON rather than written as null;
 * the list below fixes the key order of the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "city",
    "cityUrl",
    "cityCode",
    "code",
    "country",
    "countryCode",
    "state",
    "stateCode",
    "name",
    "marketAreaCode",
    "checkInEligibility"
})
public class Origin implements Parcelable
{

    @JsonProperty("city")
    public String city;
    @JsonProperty("cityUrl")
    public String cityUrl;
    @JsonProperty("cityCode")
    public String cityCode;
    @JsonProperty("code")
    public String code;
    @JsonProperty("country")
    public String country;
    @JsonProperty("countryCode")
    public String countryCode;
    @JsonProperty("state")
    public String state;
    @JsonProperty("stateCode")
    public String stateCode;
    @JsonProperty("name")
    public String name;
    @JsonProperty("marketAreaCode")
    public String marketAreaCode;
    // Boxed Boolean, so a missing flag stays null and is left out of the JSON instead of reading
    // as false.
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Origin() {
    }

    public Origin(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
        this.city = city;
        this.cityUrl = cityUrl;
        this.cityCode = cityCode;
        this.code = code;
        this.country = country;
        this.countryCode = countryCode;
        this.state = state;
        this.stateCode = stateCode;
        this.name = name;
        this.marketAreaCode = marketAreaCode;
        this.checkInEligibility = checkInEligibility;
    }

    // Reads in exactly the order writeToParcel writes; changing one side only shifts every later
    // value into the wrong field or breaks a cast. A value written as null reads back as null.
    protected Origin(Parcel in) {
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.cityUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.cityCode = ((String) in.readValue((String.class.getClassLoader())));
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.country = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.state = ((String) in.readValue((String.class.getClassLoader())));
        this.stateCode = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.marketAreaCode = ((String) in.readValue((String.class.getClassLoader())));
        this.checkInEligibility = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    // writeValue tags each value with its type, which is what lets null Strings and a null Boolean
    // be written; flags is not used.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(city);
        dest.writeValue(cityUrl);
        dest.writeValue(cityCode);
        dest.writeValue(code);
        dest.writeValue(country);
        dest.writeValue(countryCode);
        dest.writeValue(state);
        dest.writeValue(stateCode);
        dest.writeValue(name);
        dest.writeValue(marketAreaCode);
        dest.writeValue(checkInEligibility);
    }

    // Zero means the parcel carries no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // Android finds this field by name when rebuilding an Origin, so it must stay public, static
    // and named CREATOR.
    public static final Parcelable.Creator<Origin> CREATOR = new Parcelable.Creator<Origin>() {

        @Override
        public Origin createFromParcel(Parcel in) {
            return new Origin(in);
        }

        // Used when a typed array of Origin is read from a Parcel; the slots start out null.
        @Override
        public Origin[] newArray(int size) {
            return new Origin[size];
        }

    };

}
