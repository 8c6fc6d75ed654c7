/*
 * Holds a frequent flyer entry from a check-in search response: a code, a description, a
 * validation pattern string, an Integer lenght, a fill character string and a number. Jackson
 * binds it from JSON, and Android passes it between components as a Parcelable. The class only
 * stores these values; it neither applies the pattern nor pads the number.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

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
    @JsonProperty("regularExpressionValidation")
    public String regularExpressionValidation;
    // An Integer, not an int, so a missing value stays null and is dropped from JSON output
    // instead of becoming zero.
    @JsonProperty("lenght")
    public Integer lenght;
    @JsonProperty("preFillChar")
    public String preFillChar;
    @JsonProperty("number")
    public String number;
    public final static Parcelable.Creator<FrequentFlyer> CREATOR = new Creator<FrequentFlyer>() {

        public FrequentFlyer createFromParcel(Parcel in) {
            return new FrequentFlyer(in);
        }

        public FrequentFlyer[] newArray(int size) {
            return (new FrequentFlyer[size]);
        }

    }
            ;

    // Must read in writeToParcel's order. lenght is the fourth value and is cast to Integer, so
    // reading it in any other position would cast a String to Integer and throw
    // ClassCastException.
    protected FrequentFlyer(Parcel in) {
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.regularExpressionValidation = ((String) in.readValue((String.class.getClassLoader())));
        this.lenght = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.preFillChar = ((String) in.readValue((String.class.getClassLoader())));
        this.number = ((String) in.readValue((String.class.getClassLoader())));
    }

    // Jackson's entry point; all fields start null.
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

    public int describeContents() {
        return 0;
    }

    // writeValue stores lenght as a tagged Integer or as null, so no default value is needed.
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(description);
        dest.writeValue(regularExpressionValidation);
        dest.writeValue(lenght);
        dest.writeValue(preFillChar);
        dest.writeValue(number);
    }

}
