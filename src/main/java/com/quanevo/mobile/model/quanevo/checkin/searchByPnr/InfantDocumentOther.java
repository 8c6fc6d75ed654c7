/*
 * Holds five strings read from JSON: a birth place, a document number, an issuing city, an issue
 * date and an applicable country code. Android carries them through Parcels. Jackson fills the
 * object through the empty constructor and the field annotations. The Parcel constructor reads
 * back, field for field, what writeToParcel wrote, and CREATOR connects the two.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfantDocumentOther implements Parcelable {
    @JsonProperty("birthPlace")
    public String birthPlace;
    @JsonProperty("number")
    public String number;
    @JsonProperty("issueCity")
    public String issueCity;
    /**
     * Kept as the raw string from JSON, and nothing in this class parses or checks its format.
     */
    @JsonProperty("issueDate")
    public String issueDate;
    @JsonProperty("applicableCountryCode")
    public String applicableCountryCode;


    public InfantDocumentOther() {
    }

    public InfantDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }

    /**
     * The read order must match writeToParcel: birthPlace, number, issueCity, issueDate,
     * applicableCountryCode. A null string survives the round trip as null.
     */
    protected InfantDocumentOther(Parcel in) {
        this.birthPlace = (String) in.readValue(String.class.getClassLoader());
        this.number = (String) in.readValue(String.class.getClassLoader());
        this.issueCity = (String) in.readValue(String.class.getClassLoader());
        this.issueDate = (String) in.readValue(String.class.getClassLoader());
        this.applicableCountryCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(birthPlace);
        dest.writeValue(number);
        dest.writeValue(issueCity);
        dest.writeValue(issueDate);
        dest.writeValue(applicableCountryCode);
    }

    /**
     * Android finds this field by name when it rebuilds instances, so its name and modifiers must
     * stay as they are.
     */
    public static final Parcelable.Creator<InfantDocumentOther> CREATOR = new Parcelable.Creator<InfantDocumentOther>() {
        @Override
        public InfantDocumentOther createFromParcel(Parcel in) {
            return new InfantDocumentOther(in);
        }

        @Override
        public InfantDocumentOther[] newArray(int size) {
            return new InfantDocumentOther[size];
        }
    };
}
