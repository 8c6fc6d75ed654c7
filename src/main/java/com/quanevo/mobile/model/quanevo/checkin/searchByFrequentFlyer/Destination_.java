/*
 * Has the same eleven fields, JSON key order and parcel layout as Destination, but is its own
 * type. An edit to one is not carried to the other, and neither can stand in where the other type
 * is declared. Ten fields are strings and checkInEligibility is a Boolean; Jackson leaves out
 * nulls and writes keys in the listed order. The parcel constructor reads the values back in the
 * exact order writeToParcel writes them.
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
    // Nullable Boolean: null means no value was given, which is distinct from false and is kept
    // through both JSON and parcel round trips.
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    // Every readValue must sit in the same position as its writeValue; moving one line here
    // without the matching line in writeToParcel shifts all later fields.
    protected Destination_(Parcel in) {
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
        // readValue yields Object; the cast to Boolean matches what writeValue stored for this
        // field, whether true, false or null.
        checkInEligibility = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    public Destination_() {
    }

    // Parameters go into fields by position, and ten of them are Strings, so a misordered call
    // compiles silently.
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
        // No file descriptors are written, so zero.
        return 0;
    }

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
}
