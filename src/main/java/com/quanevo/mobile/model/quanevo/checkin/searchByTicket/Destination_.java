/*
 * Carries the same eleven location fields, the same JSON keys and the same Parcel layout as
 * Destination, but as a separate type. A value of one cannot be assigned to the other without
 * copying each field across. Jackson skips null fields on output and orders the rest by
 * @JsonPropertyOrder. The Parcel constructor reads the fields in exactly the sequence
 * writeToParcel writes them, so any change to one must be made in the other.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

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
public class Destination_ implements Parcelable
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
    // A boxed Boolean that is null when the JSON lacks the key. Unboxing it without a null check
    // throws a NullPointerException.
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    /**
     * No args constructor for use in serialization
     *
     */
    public Destination_() {
    }

    // The argument order matches the field order, from city through checkInEligibility. The ten
    // String parameters can be swapped without any compile error.
    public Destination_(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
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

    // Mirrors writeToParcel field for field. Moving one read, such as state above country, shifts
    // every value after it into the wrong field.
    protected Destination_(Parcel in) {
        city = (String) in.readValue(String.class.getClassLoader());
        cityUrl = (String) in.readValue(String.class.getClassLoader());
        cityCode = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        stateCode = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        marketAreaCode = (String) in.readValue(String.class.getClassLoader());
        checkInEligibility = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    // Android calls createFromParcel to rebuild a Destination_ and newArray to allocate
    // Destination_ arrays.
    public static final Creator<Destination_> CREATOR = new Creator<Destination_>() {
        @Override
        public Destination_ createFromParcel(Parcel in) {
            return new Destination_(in);
        }

        @Override
        public Destination_[] newArray(int size) {
            return new Destination_[size];
        }
    };

    // Returns 0 because no file descriptors are among the written contents.
    @Override
    public int describeContents() {
        return 0;
    }



    // writeValue stores a type tag with each value, so null strings and a null checkInEligibility
    // come back as null after unparcelling.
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
}
