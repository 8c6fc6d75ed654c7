/*
 * Holds one travel document record from a check-in search response as plain public fields that
 * Jackson binds by the JsonProperty names, and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the nine fields in the same
 * order, because a parcel stores values by position, not by name. Each value goes through
 * writeValue, which records its type, so null fields come back as null.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * When Jackson serializes, fields left null are omitted and the rest appear in the listed order.
 */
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
    @JsonProperty("infant")
    public Boolean infant;
    // Android calls createFromParcel to rebuild an instance; newArray returns an array of the
    // given size whose slots are all null.
    public final static Parcelable.Creator<Document> CREATOR = new Creator<Document>() {

        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        public Document[] newArray(int size) {
            return (new Document[size]);
        }

    }
            ;

    // Reads the fields in exactly the order writeToParcel writes them. Adding a field to only one
    // side shifts every later value, so the last cast from String to Boolean fails or a field
    // receives the wrong data.
    protected Document(Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.number = ((String) in.readValue((String.class.getClassLoader())));
        this.expirationDate = ((String) in.readValue((String.class.getClassLoader())));
        this.emissionCountry = ((String) in.readValue((String.class.getClassLoader())));
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.secondName = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.birthDate = ((String) in.readValue((String.class.getClassLoader())));
        this.infant = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    // Jackson uses this no-argument constructor and then sets the public fields, so every field
    // starts null.
    public Document() {
    }

    public Document(String type, String number, String expirationDate, String emissionCountry, String firstName, String secondName, String lastName, String birthDate, Boolean infant) {
        super();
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

    // Zero means the parcel carries no file descriptors.
    public int describeContents() {
        return 0;
    }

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

}
