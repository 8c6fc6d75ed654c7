/*
 * Holds five strings about a document: birth place, number, issue city, issue date and applicable
 * country code. No field is parsed or checked, so the issue date stays in whatever text form it
 * arrives. Jackson omits null fields and writes the rest in the listed order. For Android the
 * fields go through writeValue and readValue in declared order, and the read order in the parcel
 * constructor must match it.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "birthPlace",
        "number",
        "issueCity",
        "issueDate",
        "applicableCountryCode"
})
public class AdultDocumentOther implements Parcelable {
    @JsonProperty("birthPlace")
    public String birthPlace;
    @JsonProperty("number")
    public String number;
    @JsonProperty("issueCity")
    public String issueCity;
    @JsonProperty("issueDate")
    public String issueDate;
    @JsonProperty("applicableCountryCode")
    public String applicableCountryCode;

    // Each read casts the Object from readValue back to String; null fields survive the round trip
    // as null.
    protected AdultDocumentOther(Parcel in) {
        birthPlace = ((String) in.readValue((String.class.getClassLoader())));
        number = ((String) in.readValue((String.class.getClassLoader())));
        issueCity = ((String) in.readValue((String.class.getClassLoader())));
        issueDate = ((String) in.readValue((String.class.getClassLoader())));
        applicableCountryCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    public AdultDocumentOther() {
    }

    // All five parameters are Strings, so the compiler cannot catch arguments passed in the wrong
    // order.
    public AdultDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(birthPlace);
        dest.writeValue(number);
        dest.writeValue(issueCity);
        dest.writeValue(issueDate);
        dest.writeValue(applicableCountryCode);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<AdultDocumentOther> CREATOR = new Creator<AdultDocumentOther>() {
        @Override
        public AdultDocumentOther createFromParcel(Parcel in) {
            return new AdultDocumentOther(in);
        }

        @Override
        public AdultDocumentOther[] newArray(int size) {
            return new AdultDocumentOther[size];
        }
    };
}
