/*
 * Describes a person's document with nine string fields: type, number, date of birth, last and
 * first name, nationality, gender, issue country and expiration date. Dates, gender and type are
 * kept as raw text with no parsing or checks. Jackson serializes the fields in the listed key
 * order and skips nulls. writeToParcel puts the nine values into a Parcel one after another with
 * writeValue, and the parcel constructor reads them back in the same sequence, so the two lists of
 * calls must change together.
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

    // Each readValue result is cast back to String; a null written for a field reads back as null.
    protected AdultDocuments(Parcel in) {
        type = ((String) in.readValue((String.class.getClassLoader())));
        number = ((String) in.readValue((String.class.getClassLoader())));
        dateOfBirth = ((String) in.readValue((String.class.getClassLoader())));
        lastName = ((String) in.readValue((String.class.getClassLoader())));
        firstName = ((String) in.readValue((String.class.getClassLoader())));
        nationality = ((String) in.readValue((String.class.getClassLoader())));
        gender = ((String) in.readValue((String.class.getClassLoader())));
        issueCountry = ((String) in.readValue((String.class.getClassLoader())));
        expirationDate = ((String) in.readValue((String.class.getClassLoader())));
    }

    public AdultDocuments() {
    }

    // The nine arguments are all Strings and land in fields by position, so passing a first name
    // where lastName is expected compiles and stores the names swapped.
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes follow the same order as the parcel constructor's reads; a new field has to go in
        // at the same position in both.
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
}
