/*
 * Holds a birth place, number, issue city, issue date and applicable country code from a check-in
 * search response, all as strings. Jackson binds it from JSON, and Android passes it between
 * components as a Parcelable. The issue date stays as the text received, so no date parsing or
 * format check happens here. writeToParcel and the Parcel constructor share one field order.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Serialized JSON lists the non-null fields in this order and leaves out the null ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "birthPlace",
        "number",
        "issueCity",
        "issueDate",
        "applicableCountryCode"
})
public class InfantDocumentOther implements Parcelable
{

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
    public final static Parcelable.Creator<InfantDocumentOther> CREATOR = new Creator<InfantDocumentOther>() {

        public InfantDocumentOther createFromParcel(Parcel in) {
            return new InfantDocumentOther(in);
        }

        public InfantDocumentOther[] newArray(int size) {
            return (new InfantDocumentOther[size]);
        }

    }
            ;

    // Reads birthPlace first and applicableCountryCode last, mirroring writeToParcel; a null
    // written there reads back as null.
    protected InfantDocumentOther(Parcel in) {
        this.birthPlace = ((String) in.readValue((String.class.getClassLoader())));
        this.number = ((String) in.readValue((String.class.getClassLoader())));
        this.issueCity = ((String) in.readValue((String.class.getClassLoader())));
        this.issueDate = ((String) in.readValue((String.class.getClassLoader())));
        this.applicableCountryCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    // Required by Jackson; all fields start null.
    public InfantDocumentOther() {
    }

    // Assigns the values as passed, without validation.
    public InfantDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        super();
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(birthPlace);
        dest.writeValue(number);
        dest.writeValue(issueCity);
        dest.writeValue(issueDate);
        dest.writeValue(applicableCountryCode);
    }

}
