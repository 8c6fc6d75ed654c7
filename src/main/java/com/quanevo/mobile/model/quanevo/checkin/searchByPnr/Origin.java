/*
 * Describes one end point of a journey: city, city URL, city code, code, country, state, name,
 * market area code and a check-in eligibility flag. Jackson reads it from JSON. Flight holds one
 * as its origin and writes it into its own parcel with writeValue, which relies on this class's
 * writeToParcel and CREATOR. Ten strings and one Boolean move through the Parcel in one fixed
 * order.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped, so extra keys in the response do not stop parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Origin implements Parcelable {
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
    /**
     * A Boolean wrapper rather than a boolean, so a missing JSON key leaves null, which is
     * different from false. Code that unboxes it must handle null.
     */
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    public Origin() {
    }

    /**
     * The eleven arguments follow field order: ten strings, then the Boolean flag.
     */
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

    /**
     * Reads the values in the order writeToParcel writes them, ending with the Boolean. Changing
     * the order in only one place shifts values into the wrong fields.
     */
    protected Origin(Parcel in) {
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.cityUrl = (String) in.readValue(String.class.getClassLoader());
        this.cityCode = (String) in.readValue(String.class.getClassLoader());
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.country = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.state = (String) in.readValue(String.class.getClassLoader());
        this.stateCode = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.marketAreaCode = (String) in.readValue(String.class.getClassLoader());
        // readValue returns the Boolean exactly as it was written, null included.
        this.checkInEligibility = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    /**
     * Flight's Parcel constructor reaches this CREATOR through readValue when it restores its
     * origin, so the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Origin> CREATOR = new Parcelable.Creator<Origin>() {
        @Override
        public Origin createFromParcel(Parcel in) {
            return new Origin(in);
        }

        @Override
        public Origin[] newArray(int size) {
            return new Origin[size];
        }
    };
}
