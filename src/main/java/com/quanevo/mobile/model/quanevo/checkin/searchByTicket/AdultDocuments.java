/*
 * Holds the identity data of one travel document as strings: document type and number, the
 * holder's names, birth date, nationality and gender, the issuing country and the expiry date.
 * Jackson reads and writes these by the keys in each @JsonProperty. On output it skips null fields
 * and keeps the @JsonPropertyOrder sequence. For Android, writeToParcel and the Parcel constructor
 * walk the nine fields in the same order, and that shared order is what makes a parcelled copy
 * come back with each value in its own field.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "type",
        "number",
        "dateOfBirth",
        "lastName",
        "firstName",
        "nationality",
        "gender",
        "issueCountry",
        "expirationDate"
})
public class AdultDocuments implements Parcelable
{

    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
    // dateOfBirth and expirationDate hold whatever text the JSON carries. Nothing here parses or
    // checks their format.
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
     * No args constructor for use in serialization
     *
     */
    public AdultDocuments() {
    }

    // Assigns the arguments in field order, with lastName before firstName. All nine are Strings,
    // so a misplaced argument compiles without error and silently lands in the wrong field.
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

    // Must mirror writeToParcel exactly. Adding a field to only one side shifts every later value
    // by one, for example putting the nationality into gender.
    protected AdultDocuments(Parcel in) {
        type = (String) in.readValue(String.class.getClassLoader());
        number = (String) in.readValue(String.class.getClassLoader());
        dateOfBirth = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        nationality = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        issueCountry = (String) in.readValue(String.class.getClassLoader());
        expirationDate = (String) in.readValue(String.class.getClassLoader());
    }

    // Android calls createFromParcel to rebuild an instance, and newArray when it needs a typed
    // array of them.
    public static final Creator<AdultDocuments> CREATOR = new Creator<AdultDocuments>() {
        @Override
        public AdultDocuments createFromParcel(Parcel in) {
            return new AdultDocuments(in);
        }

        @Override
        public AdultDocuments[] newArray(int size) {
            return new AdultDocuments[size];
        }
    };

    // Returns 0 because no file descriptors are among the parcelled contents.
    @Override
    public int describeContents() {
        return 0;
    }


    // writeValue writes a type tag before each value, so a null string survives the round trip as
    // null rather than as an empty string.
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
}
