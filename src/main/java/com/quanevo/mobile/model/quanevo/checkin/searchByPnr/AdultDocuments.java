/*
 * Holds a traveller's identity document details for PNR check-in: type, number, birth date, names,
 * nationality, gender, issuing country and expiry. Jackson fills the public fields from JSON and
 * skips unknown keys. The Parcelable methods flatten and rebuild the nine strings in one fixed
 * order so the object can cross Android component boundaries. Dates stay as strings, so no format
 * is checked or parsed here.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Without ignoreUnknown, a JSON key that matches no field would make Jackson fail the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdultDocuments implements Parcelable
{

    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
    /**
     * Kept as raw text in whatever format the JSON carried; nothing here parses it.
     */
    @JsonProperty("dateOfBirth")
    public String dateOfBirth;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("nationality")
    public String nationality;
    @JsonProperty("gender")
    public String gender;
    @JsonProperty("issueCountry")
    public String issueCountry;
    @JsonProperty("expirationDate")
    public String expirationDate;

    /**
     * Reads in writeToParcel's order; since all nine fields are Strings, a reordering here would
     * not fail any cast but would move values, for example a last name into firstName.
     */
    protected AdultDocuments(Parcel in) {
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.number = (String) in.readValue(String.class.getClassLoader());
        this.dateOfBirth = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.nationality = (String) in.readValue(String.class.getClassLoader());
        this.gender = (String) in.readValue(String.class.getClassLoader());
        this.issueCountry = (String) in.readValue(String.class.getClassLoader());
        this.expirationDate = (String) in.readValue(String.class.getClassLoader());
    }

    public AdultDocuments() {
    }

    /**
     * Every parameter is a String, so the compiler cannot catch swapped arguments; pass them in
     * field order.
     */
    public AdultDocuments(String type, String number, String dateOfBirth, String lastName, String firstName, String nationality, String gender, String issueCountry, String expirationDate) {
        this.type = type;
        this.number = number;
        this.dateOfBirth = dateOfBirth;
        this.lastName = lastName;
        this.firstName = firstName;
        this.nationality = nationality;
        this.gender = gender;
        this.issueCountry = issueCountry;
        this.expirationDate = expirationDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.type);
        dest.writeValue(this.number);
        dest.writeValue(this.dateOfBirth);
        dest.writeValue(this.lastName);
        dest.writeValue(this.firstName);
        dest.writeValue(this.nationality);
        dest.writeValue(this.gender);
        dest.writeValue(this.issueCountry);
        dest.writeValue(this.expirationDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this field by the name CREATOR; createFromParcel hands the Parcel to the
     * protected constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<AdultDocuments> CREATOR = new Parcelable.Creator<AdultDocuments>() {

        @Override
        public AdultDocuments createFromParcel(Parcel source) {
            return new AdultDocuments(source);
        }

        @Override
        public AdultDocuments[] newArray(int size) {
            return new AdultDocuments[size];
        }

    };


}
