/*
 * Defines a location record with the same eleven JSON-mapped fields as Origin but as its own type,
 * so Jackson and Parcel handling work on Origin_ values separately. Data reaches it either from
 * JSON through the field annotations or from a Parcel through the protected constructor, which
 * must read fields in the order writeToParcel writes them.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL leaves any null field out of the written JSON; the order list below only sets the key
 * order in the output.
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
public class Origin_ implements Parcelable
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
    // Kept as a Boolean object so an absent value is null and omitted on output, not false.
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Origin_() {
    }

    public Origin_(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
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

    // Field order here must match writeToParcel one for one, since values are read back by
    // position; readValue gives null for anything written as null.
    protected Origin_(Parcel in) {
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

    // Each writeValue call stores a type tag before the value, so null fields are allowed; flags
    // has no effect here.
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

    // Returns zero as the parcel holds no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // Android looks up this static field named CREATOR to unparcel Origin_, so its name and
    // modifiers must not change.
    public static final Parcelable.Creator<Origin_> CREATOR = new Parcelable.Creator<Origin_>() {

        @Override
        public Origin_ createFromParcel(Parcel in) {
            return new Origin_(in);
        }

        // Called when a typed Origin_ array comes out of a Parcel; each slot starts null.
        @Override
        public Origin_[] newArray(int size) {
            return new Origin_[size];
        }

    };

}
