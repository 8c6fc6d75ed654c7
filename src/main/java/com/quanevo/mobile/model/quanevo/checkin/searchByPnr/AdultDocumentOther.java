/*
 * Holds a secondary travel document record for PNR check-in: place of birth, number, issue city
 * and date, applicable country, and a holder name and type. Every field starts as an empty string,
 * so objects from the no-arg or short constructors hold no nulls unless one is assigned or read
 * back from a Parcel. Jackson fills the fields from JSON and skips unknown keys.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdultDocumentOther implements Parcelable
{

    @JsonProperty("birthPlace")
    public String birthPlace = "";
    @JsonProperty("number")
    public String number = "";
    @JsonProperty("issueCity")
    public String issueCity = "";
    @JsonProperty("issueDate")
    public String issueDate = "";
    @JsonProperty("applicableCountryCode")
    public String applicableCountryCode = "";
    /**
     * The JSON key firstName is bound to the field name, so JSON input and output use firstName,
     * not name.
     */
    @JsonProperty("firstName")
    public String name = "";
    /**
     * No annotation here; Jackson still binds public fields by their own names, so these map to
     * the keys lastName and type.
     */
    public String lastName = "";
    public String type = "";

    public AdultDocumentOther() {
    }

    /**
     * All eight fields travel through the Parcel. The read order must match writeToParcel.
     */
    protected AdultDocumentOther(Parcel in) {
        // A value written as null comes back as null, replacing the empty-string default set at
        // declaration.
        this.birthPlace = (String) in.readValue(String.class.getClassLoader());
        this.number = (String) in.readValue(String.class.getClassLoader());
        this.issueCity = (String) in.readValue(String.class.getClassLoader());
        this.issueDate = (String) in.readValue(String.class.getClassLoader());
        this.applicableCountryCode = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.type = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves birthPlace, name, lastName and type at their empty-string defaults.
     */
    public AdultDocumentOther(String number, String issueCity, String issueDate, String applicableCountryCode) {
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }

    /**
     * Same as the four-argument form plus birthPlace; name, lastName and type stay empty strings.
     */
    public AdultDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.birthPlace);
        dest.writeValue(this.number);
        dest.writeValue(this.issueCity);
        dest.writeValue(this.issueDate);
        dest.writeValue(this.applicableCountryCode);
        dest.writeValue(this.name);
        dest.writeValue(this.lastName);
        dest.writeValue(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android rebuilds instances through this field by its exact name; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<AdultDocumentOther> CREATOR = new Parcelable.Creator<AdultDocumentOther>() {

        @Override
        public AdultDocumentOther createFromParcel(Parcel source) {
            return new AdultDocumentOther(source);
        }

        @Override
        public AdultDocumentOther[] newArray(int size) {
            return new AdultDocumentOther[size];
        }

    };


}
