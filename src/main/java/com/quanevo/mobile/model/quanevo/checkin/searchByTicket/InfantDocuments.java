/*
 * Holds a travel document with a type, number, date of birth, names, nationality, gender, issue
 * country and expiration date, all as strings. Jackson binds it from JSON, and Android passes it
 * between components as a Parcelable. Dates and codes are kept as the text received, with no
 * parsing or checks. writeToParcel and the Parcel constructor walk the nine fields in the same
 * order, because Parcel matches values by position.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are dropped from serialized JSON; the rest appear in this order, which puts lastName
 * before firstName.
 */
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
public class InfantDocuments implements Parcelable
{

    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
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
    // Rebuilds instances from a parcel through the protected constructor; newArray returns a
    // null-filled array.
    public final static Parcelable.Creator<InfantDocuments> CREATOR = new Creator<InfantDocuments>() {

        public InfantDocuments createFromParcel(Parcel in) {
            return new InfantDocuments(in);
        }

        public InfantDocuments[] newArray(int size) {
            return (new InfantDocuments[size]);
        }

    }
            ;

    // All nine values are Strings, so swapping two reads here, such as lastName and firstName,
    // raises no error and silently exchanges the names.
    protected InfantDocuments(Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.number = ((String) in.readValue((String.class.getClassLoader())));
        this.dateOfBirth = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.nationality = ((String) in.readValue((String.class.getClassLoader())));
        this.gender = ((String) in.readValue((String.class.getClassLoader())));
        this.issueCountry = ((String) in.readValue((String.class.getClassLoader())));
        this.expirationDate = ((String) in.readValue((String.class.getClassLoader())));
    }

    // Jackson creates instances through this constructor and then assigns the public fields.
    public InfantDocuments() {
    }

    // The parameter order follows the field declarations, with lastName before firstName, so
    // positional calls must pass them that way.
    public InfantDocuments(String type, String number, String dateOfBirth, String lastName, String firstName, String nationality, String gender, String issueCountry, String expirationDate) {
        super();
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

    public int describeContents() {
        return 0;
    }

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
