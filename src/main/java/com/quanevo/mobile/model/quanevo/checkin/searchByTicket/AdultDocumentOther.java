/*
 * Holds extra identity-document details as plain strings: birth place, document number, issuing
 * city, issue date and an applicable country code. Jackson writes only the non-null fields, in the
 * @JsonPropertyOrder sequence. For Android parcelling, the Parcel constructor reads the five
 * fields in exactly the order writeToParcel writes them, so the two must be changed together.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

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
public class AdultDocumentOther implements Parcelable{

    public AdultDocumentOther() {
        super();
    }

    @JsonProperty("birthPlace")
    public String birthPlace;
    @JsonProperty("number")
    public String number;
    @JsonProperty("issueCity")
    public String issueCity;
    // Kept as a raw string. No date parsing or format check happens in this class.
    @JsonProperty("issueDate")
    public String issueDate;
    @JsonProperty("applicableCountryCode")
    public String applicableCountryCode;

    // Mirrors the order in writeToParcel: birthPlace, number, issueCity, issueDate,
    // applicableCountryCode.
    protected AdultDocumentOther(Parcel in) {
        birthPlace = (String) in.readValue(String.class.getClassLoader());
        number = (String) in.readValue(String.class.getClassLoader());
        issueCity = (String) in.readValue(String.class.getClassLoader());
        issueDate = (String) in.readValue(String.class.getClassLoader());
        applicableCountryCode = (String) in.readValue(String.class.getClassLoader());
    }

    // All five parameters are Strings, so two swapped arguments compile silently.
    public AdultDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }

    // Lets Android rebuild instances from a Parcel and allocate typed arrays of them.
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

    @Override
    public int describeContents() {
        return 0;
    }

    // Each writeValue tags its value with a type, which lets the constructor cast it back to
    // String, null included.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(birthPlace);
        dest.writeValue(number);
        dest.writeValue(issueCity);
        dest.writeValue(issueDate);
        dest.writeValue(applicableCountryCode);
    }

}
