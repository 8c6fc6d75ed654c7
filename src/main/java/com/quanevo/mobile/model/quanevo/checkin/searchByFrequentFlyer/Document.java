/*
 * Holds a document with eight string fields, among them type, number, expiration date, emission
 * country, three name parts and birth date, plus a Boolean infant flag. No value is parsed or
 * checked, so dates stay as text. Jackson writes the keys in the listed order and drops nulls. For
 * a Parcel, writeToParcel writes each field with writeValue, and the parcel constructor reads them
 * back in the same order, with the flag last.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "type",
        "number",
        "expirationDate",
        "emissionCountry",
        "firstName",
        "secondName",
        "lastName",
        "birthDate",
        "infant"
})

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
    // Boxed so it can be null when the JSON gave no value; unboxing it to boolean while it is null
    // throws a NullPointerException.
    @JsonProperty("infant")
    public Boolean infant;

    // Reads mirror writeToParcel field for field; a null written for any field, secondName for
    // instance, is read back as null.
    protected Document(Parcel in) {
        type = ((String) in.readValue((String.class.getClassLoader())));
        number = ((String) in.readValue((String.class.getClassLoader())));
        expirationDate = ((String) in.readValue((String.class.getClassLoader())));
        emissionCountry = ((String) in.readValue((String.class.getClassLoader())));
        firstName = ((String) in.readValue((String.class.getClassLoader())));
        secondName = ((String) in.readValue((String.class.getClassLoader())));
        lastName = ((String) in.readValue((String.class.getClassLoader())));
        birthDate = ((String) in.readValue((String.class.getClassLoader())));
        infant = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    public Document() {
    }

    // Argument order follows the field order, and with eight Strings in a row a swap such as
    // firstName and lastName still compiles.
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
        dest.writeValue(type);
        dest.writeValue(number);
        dest.writeValue(expirationDate);
        dest.writeValue(emissionCountry);
        dest.writeValue(firstName);
        dest.writeValue(secondName);
        dest.writeValue(lastName);
        dest.writeValue(birthDate);
        dest.writeValue(infant);
    }

    @Override
    public int describeContents() {
        // Zero: nothing in the parcel is a file descriptor.
        return 0;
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
