/*
 * Holds the code, description, validation pattern, lenght, fill character and number of one entry,
 * mapped from JSON by Jackson and carried across Android Parcels. writeToParcel and the Parcel
 * constructor share one field order. CREATOR turns that constructor into the factory Android uses
 * when unparceling.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "code",
    "description",
    "regularExpressionValidation",
    "lenght",
    "preFillChar",
    "number"
})
public class FrequentFlyer implements Parcelable
{

    @JsonProperty("code")
    public String code;
    @JsonProperty("description")
    public String description;
    // Stored as plain text; nothing in this class compiles or applies it.
    @JsonProperty("regularExpressionValidation")
    public String regularExpressionValidation;
    // A boxed Integer, so an absent JSON value stays null instead of becoming 0; writeValue and
    // readValue carry that null through the Parcel.
    @JsonProperty("lenght")
    public Integer lenght;
    @JsonProperty("preFillChar")
    public String preFillChar;
    @JsonProperty("number")
    public String number;

    public FrequentFlyer() {
    }

    public FrequentFlyer(String code, String description, String regularExpressionValidation, Integer lenght, String preFillChar, String number) {
        super();
        this.code = code;
        this.description = description;
        this.regularExpressionValidation = regularExpressionValidation;
        this.lenght = lenght;
        this.preFillChar = preFillChar;
        this.number = number;
    }


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(code);
        dest.writeValue(description);
        dest.writeValue(regularExpressionValidation);
        // Written fourth. The reading constructor casts the fourth value to Integer, so moving
        // this line breaks that cast.
        dest.writeValue(lenght);
        dest.writeValue(preFillChar);
        dest.writeValue(number);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
    // Mirrors writeToParcel read for read; only the fourth value is an Integer, and the rest are
    // strings.
    protected FrequentFlyer(Parcel in) {
        this.code = (String)in.readValue(String.class.getClassLoader());
        this.description = (String)in.readValue(String.class.getClassLoader());
        this.regularExpressionValidation = (String)in.readValue(String.class.getClassLoader());
        this.lenght = (Integer)in.readValue(Integer.class.getClassLoader());
        this.preFillChar = (String)in.readValue(String.class.getClassLoader());
        this.number = (String)in.readValue(String.class.getClassLoader());
    }
    public static final Parcelable.Creator<FrequentFlyer> CREATOR = new Parcelable.Creator<FrequentFlyer>() {
        @Override
        public FrequentFlyer createFromParcel(Parcel source) {
            return new FrequentFlyer(source);
        }
        
        @Override
        public FrequentFlyer[] newArray(int size) {
            return new FrequentFlyer[size];
        }
    };

}
