/*
 * Holds one frequent flyer entry as a Jackson-mapped, parcelable data object: code, description, a
 * validation pattern string, a length, a fill character and the member number. Jackson maps each
 * public field to the key named in its annotation and ignores unknown keys. writeToParcel and the
 * Parcel constructor copy the six fields in one shared order.
 */
package com.quanevo.mobile.model.quanevo.checkin.updatePassenger;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FrequentFlyer implements Parcelable
{

    @JsonProperty("code")
    public String code;
    @JsonProperty("description")
    public String description;
    @JsonProperty("regularExpressionValidation")
    public String regularExpressionValidation;
    /**
     * The JSON key is fixed by the annotation, so renaming the Java field does not change the
     * JSON. The key must stay spelled exactly as the JSON spells it.
     */
    @JsonProperty("lenght")
    public Integer lenght;
    @JsonProperty("preFillChar")
    public String preFillChar;
    @JsonProperty("number")
    public String number;

    /**
     * No args constructor for use in serialization
     * 
     */
    public FrequentFlyer() {
    }

    public FrequentFlyer(String code, String description, String regularExpressionValidation, Integer lenght, String preFillChar, String number) {
        this.code = code;
        this.description = description;
        this.regularExpressionValidation = regularExpressionValidation;
        this.lenght = lenght;
        this.preFillChar = preFillChar;
        this.number = number;
    }

    protected FrequentFlyer(Parcel in) {
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.regularExpressionValidation = (String) in.readValue(String.class.getClassLoader());
        // lenght is a boxed Integer, so a length that was never set comes back as null rather than
        // zero.
        this.lenght = (Integer) in.readValue(Integer.class.getClassLoader());
        this.preFillChar = (String) in.readValue(String.class.getClassLoader());
        this.number = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.code);
        dest.writeValue(this.description);
        dest.writeValue(this.regularExpressionValidation);
        dest.writeValue(this.lenght);
        dest.writeValue(this.preFillChar);
        dest.writeValue(this.number);
    }

    public static final Creator<FrequentFlyer> CREATOR = new Creator<FrequentFlyer>() {
        @Override
        public FrequentFlyer createFromParcel(Parcel in) {
            return new FrequentFlyer(in);
        }

        @Override
        public FrequentFlyer[] newArray(int size) {
            return new FrequentFlyer[size];
        }
    };
}
