/*
 * Holds a birth place, number, issue city, issue date and applicable country code as strings for
 * JSON mapping and Android Parcel transfer. writeToParcel and the Parcel constructor walk the
 * fields in one shared order. CREATOR wires that constructor into Android's unparceling.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "birthPlace",
    "number",
    "issueCity",
    "issueDate",
    "applicableCountryCode"
})
public class InfantDocumentOther implements Parcelable
{

    @JsonProperty("birthPlace")
    public String birthPlace;
    @JsonProperty("number")
    public String number;
    @JsonProperty("issueCity")
    public String issueCity;
    // Kept as a raw string; this class does no date parsing or format check.
    @JsonProperty("issueDate")
    public String issueDate;
    @JsonProperty("applicableCountryCode")
    public String applicableCountryCode;

    // Lets Jackson create an empty instance before setting each field from its JSON key.
    public InfantDocumentOther() {
    }

    public InfantDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        super();
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null field is written with a null tag, so it is read back as null rather than as an
		// empty string.
		dest.writeValue(birthPlace);
        dest.writeValue(number);
        dest.writeValue(issueCity);
        dest.writeValue(issueDate);
        dest.writeValue(applicableCountryCode);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
    // Reads must stay in step with writeToParcel; adding a field means inserting it at the same
    // position in both.
    protected InfantDocumentOther(Parcel in) {
        this.birthPlace = (String)in.readValue(String.class.getClassLoader());
        this.number = (String)in.readValue(String.class.getClassLoader());
        this.issueCity = (String)in.readValue(String.class.getClassLoader());
        this.issueDate = (String)in.readValue(String.class.getClassLoader());
        this.applicableCountryCode = (String)in.readValue(String.class.getClassLoader());
    }
    public static final Parcelable.Creator<InfantDocumentOther> CREATOR = new Parcelable.Creator<InfantDocumentOther>() {
        @Override
        public InfantDocumentOther createFromParcel(Parcel source) {
            return new InfantDocumentOther(source);
        }
        
        @Override
        public InfantDocumentOther[] newArray(int size) {
            return new InfantDocumentOther[size];
        }
    };

}
