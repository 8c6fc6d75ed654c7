/*
 * Describes one frequent-flyer entry as returned by the service: a code and description plus
 * regularExpressionValidation, lenght, preFillChar and number, taken by Jackson from the matching
 * JSON keys. It is parcelled so that lists of these can travel inside GetFrequentFlyerResponse.
 * writeToParcel and the Parcel constructor handle the six fields in the same order.
 */
package com.quanevo.mobile.model.quanevo.checkin.getFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FrequentFlyer implements Parcelable
{

	@JsonProperty("code")
	public String code;
	@JsonProperty("description")
	public String description;
	@JsonProperty("regularExpressionValidation")
	public String regularExpressionValidation;
	/**
	 * The JSON key is spelled lenght as well, so changing the spelling in the annotation would
	 * stop this field from being filled.
	 */
	@JsonProperty("lenght")
	public Integer lenght;
	@JsonProperty("preFillChar")
	public String preFillChar;
	/**
	 * Typed as Object, so Jackson stores whatever JSON value arrives, and the field stays null
	 * when the key is absent.
	 */
	@JsonProperty("number")
	public Object number;
	public final static Parcelable.Creator<FrequentFlyer> CREATOR = new Creator<FrequentFlyer>() {


		public FrequentFlyer createFromParcel(Parcel in) {
			return new FrequentFlyer(in);
		}

		public FrequentFlyer[] newArray(int size) {
			return (new FrequentFlyer[size]);
		}

	}
	;

	protected FrequentFlyer(Parcel in) {
		this.code = ((String) in.readValue((String.class.getClassLoader())));
		this.description = ((String) in.readValue((String.class.getClassLoader())));
		this.regularExpressionValidation = ((String) in.readValue((String.class.getClassLoader())));
		this.lenght = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.preFillChar = ((String) in.readValue((String.class.getClassLoader())));
		// writeValue tagged the runtime type of number, and readValue rebuilds a value of that
		// kind from the tag. Object's class loader is the bootstrap loader, which is enough for
		// platform types such as String or Integer.
		this.number = ((Object) in.readValue((Object.class.getClassLoader())));
	}

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public FrequentFlyer() {
	}

	public FrequentFlyer(String code, String description, String regularExpressionValidation, Integer lenght, String preFillChar, Object number) {
		this.code = code;
		this.description = description;
		this.regularExpressionValidation = regularExpressionValidation;
		this.lenght = lenght;
		this.preFillChar = preFillChar;
		this.number = number;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(code);
		dest.writeValue(description);
		dest.writeValue(regularExpressionValidation);
		dest.writeValue(lenght);
		dest.writeValue(preFillChar);
		dest.writeValue(number);
	}

	public int describeContents() {
		return 0;
	}

}
