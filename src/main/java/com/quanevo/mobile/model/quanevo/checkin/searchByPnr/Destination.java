/*
 * Holds a destination's place data for PNR check-in, including city, code, country, state, market
 * area and a check-in eligibility flag. Jackson fills it from JSON and ignores unknown keys. The
 * Parcel constructor reads back the eleven values in the exact order writeToParcel writes them, so
 * both must change together. CREATOR is how Android reaches that constructor when unparceling.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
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
    /**
     * Boxed Boolean, so three states survive JSON and Parcel round trips: true, false, and null
     * when absent.
     */
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    /**
     * Reads ten Strings and then one Boolean, in writeToParcel's order; if the Boolean landed in a
     * String slot, the (String) cast would throw ClassCastException.
     */
    protected Destination(Parcel in) {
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
        // readValue returns a Boolean object or null according to its type tag, so the cast keeps
        // null as null rather than turning it into false.
        this.checkInEligibility = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Destination() {
    }

    /**
     * Stores every argument unchanged, with no checks on codes or nulls.
     */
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
        dest.writeValue(this.city);
        dest.writeValue(this.cityUrl);
        dest.writeValue(this.cityCode);
        dest.writeValue(this.code);
        dest.writeValue(this.country);
        dest.writeValue(this.countryCode);
        dest.writeValue(this.state);
        dest.writeValue(this.stateCode);
        dest.writeValue(this.name);
        dest.writeValue(this.marketAreaCode);
        // Written last, matching the last read in the Parcel constructor.
        dest.writeValue(this.checkInEligibility);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }


    /**
     * Android locates this field by the exact name CREATOR, so it must stay public, static and so
     * named.
     */
    public static final Parcelable.Creator<Destination> CREATOR = new Parcelable.Creator<Destination>() {

        @Override
        public Destination createFromParcel(Parcel source) {
            return new Destination(source);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }

    };


}
