/*
 * Holds one passenger identity document as a plain data object. Jackson fills it from JSON and
 * writes it back to JSON, and Android can pass it between components in a Parcel. Jackson uses the
 * no-argument constructor and the public fields, matching each field to the key in its annotation
 * and skipping JSON keys the class does not declare. For parceling, writeToParcel writes the nine
 * fields in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * connects the two.
 */
package com.quanevo.mobile.model.quanevo.checkin.updatePassenger;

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
    @JsonProperty("infant")
    public Boolean infant;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Document() {
    }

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

    /**
     * readValue restores the type tag that writeValue stored, so a field written as null comes
     * back null. The read order must match writeToParcel exactly or values land in the wrong
     * fields: if the read of secondName were dropped, lastName would receive the birthDate string.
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

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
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
        dest.writeValue(this.infant);
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
