/*
 * Holds the details of one travel document: type, number, names, date of birth, nationality,
 * gender, issuing country and expiry date. Jackson reads it from JSON, and Android carries it
 * between components as a Parcelable. All nine values are strings kept exactly as received.
 * Writing and reading the parcel share one field order, which must stay identical in both methods.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfantDocuments implements Parcelable {
    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
    /**
     * Kept as the raw string from JSON, like expirationDate, and nothing in this class parses or
     * validates dates.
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

    public InfantDocuments() {
    }

    /**
     * The nine string arguments follow field order. The compiler cannot catch two swapped
     * arguments, such as lastName and firstName, so callers must keep to this order.
     */
    public InfantDocuments(String type, String number, String dateOfBirth, String lastName, String firstName, String nationality, String gender, String issueCountry, String expirationDate) {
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

    /**
     * Reads the nine values in the order writeToParcel writes them. Inserting a field in only one
     * of the two methods makes every later value land in the wrong field.
     */
    protected InfantDocuments(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each string with its type, so a null field is written as a null marker and
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(number);
        dest.writeValue(dateOfBirth);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(nationality);
        dest.writeValue(gender);
        dest.writeValue(issueCountry);
        dest.writeValue(expirationDate);
    }

    /**
     * Android reaches this field by its name when it unparcels InfantDocuments, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<InfantDocuments> CREATOR = new Parcelable.Creator<InfantDocuments>() {
        @Override
        public InfantDocuments createFromParcel(Parcel in) {
            return new InfantDocuments(in);
        }

        // Returns an array of nulls of the given size for the framework to fill.
        @Override
        public InfantDocuments[] newArray(int size) {
            return new InfantDocuments[size];
        }
    };
}
