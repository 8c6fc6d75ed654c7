/*
 * Holds one passenger travel document for PNR check-in: type, number, expiry, issuing country,
 * three name parts, birth date and an infant flag. Jackson populates it from JSON and skips
 * unknown keys. writeToParcel and the Parcel constructor carry the same nine values in one shared
 * order, so instances can be handed between Android components.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Document implements Parcelable
{

    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
    @JsonProperty("expirationDate")
    public String expirationDate;
    /**
     * Bound to the JSON key emissionCountry, while AdultDocuments uses issueCountry, so the two
     * classes read different keys.
     */
    @JsonProperty("emissionCountry")
    public String emissionCountry;
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("secondName")
    public String secondName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("birthDate")
    public String birthDate;
    /**
     * Boxed so an absent JSON value stays null instead of false, and writeValue carries that null
     * across the Parcel.
     */
    @JsonProperty("infant")
    public Boolean infant;

    /**
     * Follows writeToParcel's order exactly, with eight String reads and a final Boolean read, so
     * a moved line either misplaces names or throws on the cast.
     */
    protected Document(Parcel in) {
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.number = (String) in.readValue(String.class.getClassLoader());
        this.expirationDate = (String) in.readValue(String.class.getClassLoader());
        this.emissionCountry = (String) in.readValue(String.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.secondName = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.birthDate = (String) in.readValue(String.class.getClassLoader());
        this.infant = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Document() {
    }

    /**
     * Assigns all nine arguments unchanged; infant may be null.
     */
    public Document(String type, String number, String expirationDate, String emissionCountry, String firstName, String secondName, String lastName, String birthDate, Boolean infant) {
        this.type = type;
        this.number = number;
        this.expirationDate = expirationDate;
        this.emissionCountry = emissionCountry;
        this.firstName = firstName;
        this.secondName = secondName;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.infant = infant;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.type);
        dest.writeValue(this.number);
        dest.writeValue(this.expirationDate);
        dest.writeValue(this.emissionCountry);
        dest.writeValue(this.firstName);
        dest.writeValue(this.secondName);
        dest.writeValue(this.lastName);
        dest.writeValue(this.birthDate);
        // Must stay last to match the final Boolean read in the Parcel constructor.
        dest.writeValue(this.infant);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android reaches the Parcel constructor through this field, found by its exact name.
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {

        @Override
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }

    };


}
