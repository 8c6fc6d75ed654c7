/*
 * Holds a code, a number and a description read from JSON, plus a map that collects every JSON key
 * with no matching field. Jackson sends unmatched keys to setAdditionalProperty, and
 * getAdditionalProperties writes the map entries back out as top-level keys, so those keys survive
 * a JSON round trip. The Parcel constructor and writeToParcel carry the three strings and then the
 * map, in that order.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * When writing JSON, null fields are left out, code and number come first, and the other
 * properties follow.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "code",
        "number"
})
public class FrequentFlyer implements Parcelable {
    @JsonProperty("code")
    public String code;
    @JsonProperty("number")
    public String number;
    @JsonProperty("description")
    public String description;
    // Jackson maps this field only through the any-getter and any-setter pair, not as a property
    // of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    public FrequentFlyer() {
    }

    protected FrequentFlyer(Parcel in) {
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.number = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        // Replaces the empty map from the field initializer with the map that writeToParcel
        // stored, which is read last to match the write order.
        this.additionalProperties = (Map) in.readValue(Map.class.getClassLoader());
    }

    // Leaves additionalProperties as the empty map from its initializer, so setAdditionalProperty
    // works straight away.
    public FrequentFlyer(String code, String number, String description) {
        this.code = code;
        this.number = number;
        this.description = description;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key overwrites the earlier value, since a HashMap keeps one entry per key.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(number);
        dest.writeValue(description);
        // Written last to match the read order. Every value in the map must be a type writeValue
        // supports, or writing throws.
        dest.writeValue(additionalProperties);
    }

    public static final Parcelable.Creator<FrequentFlyer> CREATOR = new Parcelable.Creator<FrequentFlyer>() {
        @Override
        public FrequentFlyer createFromParcel(Parcel in) {
            return new FrequentFlyer(in);
        }

        @Override
        public FrequentFlyer[] newArray(int size) {
            return new FrequentFlyer[size];
        }
    };
}
