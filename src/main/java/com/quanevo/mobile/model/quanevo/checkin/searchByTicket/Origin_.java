/*
 * Carries the same eleven location fields as Origin, with the same JSON names, order and null
 * handling, but as a separate type. Jackson uses the no-argument constructor and public fields for
 * JSON. Android parceling runs writeToParcel on the sender and CREATOR plus the Parcel constructor
 * on the receiver. Both sides walk the fields in one shared order that must not drift.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Fields that are null are skipped when serializing, and the others are emitted in this sequence.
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
public class Origin_ implements Parcelable {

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
	// A Boolean rather than a boolean, so a missing JSON value is kept as null and written to the
	// Parcel as null.
	@JsonProperty("checkInEligibility")
	public Boolean checkInEligibility;

	// Used by Android to turn Parcel data back into an Origin_. newArray returns an array of the
	// given length filled with nulls.
	public final static Parcelable.Creator<Origin_> CREATOR = new Creator<Origin_>() {


		@SuppressWarnings({
				"unchecked"
		})
		public Origin_ createFromParcel(Parcel in) {
			return new Origin_(in);
		}

		public Origin_[] newArray(int size) {
			return (new Origin_[size]);
		}

	};

	// Each read matches one writeToParcel write at the same position. If the orders diverge,
	// strings shift into the wrong fields, and the final Boolean cast fails with
	// ClassCastException when it meets a String.
	protected Origin_(Parcel in) {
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
	public Origin_() {
	}

	// Copies each argument straight into its field, accepting nulls everywhere.
	public Origin_(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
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
		// No file descriptors are written, so the flags value is zero.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue prefixes every value with a type marker, which is how null fields come back
		// as null. Any new field needs a read at the matching position in the Parcel constructor.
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
