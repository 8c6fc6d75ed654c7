/*
 * Carries fourteen text values for one item, mapped from JSON and moved across Android Parcels.
 * Jackson fills the public fields, skips nulls when writing JSON and emits keys in the listed
 * order. writeToParcel writes each field as a tagged value, and the Parcel constructor reads them
 * back in exactly the same sequence. The CREATOR uses that constructor to rebuild instances.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL drops any field that is still null from the written JSON, so a partly filled Emd yields
 * only the keys that are set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "number",
    "ancillaryID",
    "actionCode",
    "code",
    "group",
    "rficCode",
    "rficSubcode",
    "ancillaryType",
    "price",
    "priceEquivalent",
    "currency",
    "currencyEquivalent",
    "pdcSeat",
    "commercialName"
})
public class Emd implements Parcelable
{

    @JsonProperty("number")
    public String number;
    @JsonProperty("ancillaryID")
    public String ancillaryID;
    @JsonProperty("actionCode")
    public String actionCode;
    @JsonProperty("code")
    public String code;
    @JsonProperty("group")
    public String group;
    @JsonProperty("rficCode")
    public String rficCode;
    @JsonProperty("rficSubcode")
    public String rficSubcode;
    @JsonProperty("ancillaryType")
    public String ancillaryType;
    // Price values are kept as text, so this class does no number parsing or rounding.
    @JsonProperty("price")
    public String price;
    @JsonProperty("priceEquivalent")
    public String priceEquivalent;
    @JsonProperty("currency")
    public String currency;
    @JsonProperty("currencyEquivalent")
    public String currencyEquivalent;
    @JsonProperty("pdcSeat")
    public String pdcSeat;
    @JsonProperty("commercialName")
    public String commercialName;

    // Jackson needs this constructor: it builds the object empty and then sets each field from its
    // JSON key.
    public Emd() {
    }

    // Assigns all fourteen values in parameter order without checks. Every parameter is a String,
    // so arguments passed out of order still compile and silently land in the wrong fields.
    public Emd(String number, String ancillaryID, String actionCode, String code, String group, String rficCode, String rficSubcode, String ancillaryType, String price, String priceEquivalent, String currency, String currencyEquivalent, String pdcSeat, String commercialName) {
        super();
        this.number = number;
        this.ancillaryID = ancillaryID;
        this.actionCode = actionCode;
        this.code = code;
        this.group = group;
        this.rficCode = rficCode;
        this.rficSubcode = rficSubcode;
        this.ancillaryType = ancillaryType;
        this.price = price;
        this.priceEquivalent = priceEquivalent;
        this.currency = currency;
        this.currencyEquivalent = currencyEquivalent;
        this.pdcSeat = pdcSeat;
        this.commercialName = commercialName;
    }


	// Each writeValue stores a type tag before the value, so a null field survives the trip and is
	// read back as null.
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(number);
        dest.writeValue(ancillaryID);
        dest.writeValue(actionCode);
        dest.writeValue(code);
        dest.writeValue(group);
        dest.writeValue(rficCode);
        dest.writeValue(rficSubcode);
        dest.writeValue(ancillaryType);
        dest.writeValue(price);
        dest.writeValue(priceEquivalent);
        dest.writeValue(currency);
        dest.writeValue(currencyEquivalent);
        dest.writeValue(pdcSeat);
        dest.writeValue(commercialName);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
    // The fourteen reads must match the writes one for one. Adding a field means adding it at the
    // same position in both methods, or every later field shifts by one.
    protected Emd(Parcel in) {
        this.number = (String)in.readValue(String.class.getClassLoader());
        this.ancillaryID = (String)in.readValue(String.class.getClassLoader());
        this.actionCode = (String)in.readValue(String.class.getClassLoader());
        this.code = (String)in.readValue(String.class.getClassLoader());
        this.group = (String)in.readValue(String.class.getClassLoader());
        this.rficCode = (String)in.readValue(String.class.getClassLoader());
        this.rficSubcode = (String)in.readValue(String.class.getClassLoader());
        this.ancillaryType = (String)in.readValue(String.class.getClassLoader());
        this.price = (String)in.readValue(String.class.getClassLoader());
        this.priceEquivalent = (String)in.readValue(String.class.getClassLoader());
        this.currency = (String)in.readValue(String.class.getClassLoader());
        this.currencyEquivalent = (String)in.readValue(String.class.getClassLoader());
        this.pdcSeat = (String)in.readValue(String.class.getClassLoader());
        this.commercialName = (String)in.readValue(String.class.getClassLoader());
    }
    // Parcelable requires this object. Android calls createFromParcel to rebuild one Emd and
    // newArray to size an array of them.
    public static final Parcelable.Creator<Emd> CREATOR = new Parcelable.Creator<Emd>() {
        @Override
        public Emd createFromParcel(Parcel source) {
            return new Emd(source);
        }
        
        @Override
        public Emd[] newArray(int size) {
            return new Emd[size];
        }
    };

}
