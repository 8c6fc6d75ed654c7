/*
 * Holds nine text values for one document (type, number, dates, names, nationality, gender and
 * issue country) as mapped from JSON and passed between Android components in a Parcel. Jackson
 * sets the public fields and omits nulls when writing. writeToParcel stores the fields in
 * declaration order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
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
public class InfantDocuments implements Parcelable
{

    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
    // This date and expirationDate stay as unparsed strings, so their format is whatever the JSON
    // supplied.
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

    // Copies the nine arguments into the fields with no checks; note that lastName comes before
    // firstName in the parameter list.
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


	// Writes the nine strings one after another. writeValue tags each one, so nulls pass through.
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

	@Override
	public int describeContents() {
		return 0;
	}
	
    // Reads the nine strings back in the written order. Since all are strings, a misordered read
    // swaps values, such as lastName and firstName, without an exception.
    protected InfantDocuments(Parcel in) {
        this.type = (String)in.readValue(String.class.getClassLoader());
        this.number = (String)in.readValue(String.class.getClassLoader());
        this.dateOfBirth = (String)in.readValue(String.class.getClassLoader());
        this.lastName = (String)in.readValue(String.class.getClassLoader());
        this.firstName = (String)in.readValue(String.class.getClassLoader());
        this.nationality = (String)in.readValue(String.class.getClassLoader());
        this.gender = (String)in.readValue(String.class.getClassLoader());
        this.issueCountry = (String)in.readValue(String.class.getClassLoader());
        this.expirationDate = (String)in.readValue(String.class.getClassLoader());
    }
    // Android calls createFromParcel once per object and newArray when it needs a typed
    // InfantDocuments array.
    public static final Parcelable.Creator<InfantDocuments> CREATOR = new Parcelable.Creator<InfantDocuments>() {
        @Override
        public InfantDocuments createFromParcel(Parcel source) {
            return new InfantDocuments(source);
        }
        
        @Override
        public InfantDocuments[] newArray(int size) {
            return new InfantDocuments[size];
        }
    };

}
