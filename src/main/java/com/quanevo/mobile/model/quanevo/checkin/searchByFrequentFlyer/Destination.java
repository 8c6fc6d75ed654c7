/*
 * Describes a place with ten string fields, such as city, codes, country, state and name, plus a
 * Boolean checkInEligibility. Jackson emits the keys in the listed order and drops nulls, so an
 * unset eligibility is left out of the JSON rather than sent as false. writeToParcel writes all
 * eleven values with writeValue, and the parcel constructor reads them in the same order, with the
 * Boolean last on both sides.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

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

public class Destination implements Parcelable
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
    // Boxed Boolean, so it has three states: true, false, or null when the value was never set or
    // was absent from the JSON.
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    // The read order must match writeToParcel exactly. readValue stores a type tag with each
    // value, so a reordered read yields the wrong field, or a ClassCastException when a Boolean
    // meets a String cast.
    protected Destination(Parcel in) {
        city = ((String) in.readValue((String.class.getClassLoader())));
        cityUrl = ((String) in.readValue((String.class.getClassLoader())));
        cityCode = ((String) in.readValue((String.class.getClassLoader())));
        code = ((String) in.readValue((String.class.getClassLoader())));
        country = ((String) in.readValue((String.class.getClassLoader())));
        countryCode = ((String) in.readValue((String.class.getClassLoader())));
        state = ((String) in.readValue((String.class.getClassLoader())));
        stateCode = ((String) in.readValue((String.class.getClassLoader())));
        name = ((String) in.readValue((String.class.getClassLoader())));
        marketAreaCode = ((String) in.readValue((String.class.getClassLoader())));
        // A null eligibility comes back null here, because writeValue marked it as null rather
        // than writing false.
        checkInEligibility = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    public Destination() {
    }

    // The ten String parameters are matched by position only, so swapping, say, code and cityCode
    // at a call site still compiles.
    public Destination(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Destination> CREATOR = new Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel in) {
            return new Destination(in);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };
}
