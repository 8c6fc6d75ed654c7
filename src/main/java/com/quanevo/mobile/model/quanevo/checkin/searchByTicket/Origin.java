/*
 * Describes a location record with ten string fields and a nullable Boolean eligibility flag.
 * Jackson binds it to JSON, and Android can move it between components as a Parcelable. JSON
 * deserialization goes through the no-argument constructor and the public fields. Parceling goes
 * out through writeToParcel and comes back in through CREATOR and the Parcel constructor. The two
 * parcel paths share one positional layout, so the order of fields in them must stay identical.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are omitted from output JSON, and the rest appear in the order listed here.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "city",
        "cityUrl",
        "cityCode",
        "code",
        "country",
        "countryCode",
        "state",
        "stateCode",
        "name",
        "marketAreaCode",
        "checkInEligibility"
})
public class Origin implements Parcelable {

	@JsonProperty("city")
	public String city;
	@JsonProperty("cityUrl")
	public String cityUrl;
	@JsonProperty("cityCode")
	public String cityCode;
	@JsonProperty("code")
	public String code;
	@JsonProperty("country")
	public String country;
	@JsonProperty("countryCode")
	public String countryCode;
	@JsonProperty("state")
	public String state;
	@JsonProperty("stateCode")
	public String stateCode;
	@JsonProperty("name")
	public String name;
	@JsonProperty("marketAreaCode")
	public String marketAreaCode;
	// Boxed so that a value absent from the JSON stays null instead of defaulting to false.
	@JsonProperty("checkInEligibility")
	public Boolean checkInEligibility;

	// The system looks up this static field to recreate an Origin from a Parcel. newArray just
	// sizes an empty array.
	public final static Parcelable.Creator<Origin> CREATOR = new Creator<Origin>() {


		@SuppressWarnings({
				"unchecked"
		})
		public Origin createFromParcel(Parcel in) {
			return new Origin(in);
		}

		public Origin[] newArray(int size) {
			return (new Origin[size]);
		}

	};

	// Fields are read back in exactly the sequence writeToParcel wrote them. A swap would quietly
	// move values between string fields, for example putting cityCode's text into code. Since the
	// eleventh read is cast to Boolean, a String landing there throws ClassCastException.
	protected Origin(Parcel in) {
		this.city = ((String) in.readValue((String.class.getClassLoader())));
		this.cityUrl = ((String) in.readValue((String.class.getClassLoader())));
		this.cityCode = ((String) in.readValue((String.class.getClassLoader())));
		this.code = ((String) in.readValue((String.class.getClassLoader())));
		this.country = ((String) in.readValue((String.class.getClassLoader())));
		this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
		this.state = ((String) in.readValue((String.class.getClassLoader())));
		this.stateCode = ((String) in.readValue((String.class.getClassLoader())));
		this.name = ((String) in.readValue((String.class.getClassLoader())));
		this.marketAreaCode = ((String) in.readValue((String.class.getClassLoader())));
		this.checkInEligibility = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
	}

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Origin() {
	}

	// Assigns every field directly with no checks, so any argument may be null.
	public Origin(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
		this.city = city;
		this.cityUrl = cityUrl;
		this.cityCode = cityCode;
		this.code = code;
		this.country = country;
		this.countryCode = countryCode;
		this.state = state;
		this.stateCode = stateCode;
		this.name = name;
		this.marketAreaCode = marketAreaCode;
		this.checkInEligibility = checkInEligibility;
	}

	@Override
	public int describeContents() {
		// Zero signals that the written data contains no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each value with its type, which lets null Strings and a null
		// checkInEligibility survive the trip unchanged.
		dest.writeValue(city);
		dest.writeValue(cityUrl);
		dest.writeValue(cityCode);
		dest.writeValue(code);
		dest.writeValue(country);
		dest.writeValue(countryCode);
		dest.writeValue(state);
		dest.writeValue(stateCode);
		dest.writeValue(name);
		dest.writeValue(marketAreaCode);
		dest.writeValue(checkInEligibility);
	}

}
