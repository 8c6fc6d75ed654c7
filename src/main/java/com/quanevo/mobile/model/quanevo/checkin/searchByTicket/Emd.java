/*
 * Holds one record of fourteen string fields from a check-in search response: ids, codes, price
 * and currency values and a commercial name. Jackson binds it from JSON, and Android moves it
 * between components as a Parcelable. Amounts such as price and priceEquivalent stay as strings,
 * so no parsing or arithmetic happens here, and whatever text the server sends is kept as is. The
 * Parcel constructor and writeToParcel walk the same fourteen fields in the same order, because
 * Parcel values are matched by position.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL drops null fields from serialized output, so a record built with the no-argument
 * constructor and only a few fields set produces a short JSON object.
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
    // Rebuilds instances through the protected Parcel constructor; newArray gives a null-filled
    // array of the requested length.
    public final static Parcelable.Creator<Emd> CREATOR = new Creator<Emd>() {

        public Emd createFromParcel(Parcel in) {
            return new Emd(in);
        }

        public Emd[] newArray(int size) {
            return (new Emd[size]);
        }

    }
            ;

    // Each readValue call takes the next value writeToParcel wrote, so this order, from number
    // first to commercialName last, must match it field for field. All fields are Strings, so a
    // mismatch raises no error; it silently hands, for example, the currency text to price.
    protected Emd(Parcel in) {
        this.number = ((String) in.readValue((String.class.getClassLoader())));
        this.ancillaryID = ((String) in.readValue((String.class.getClassLoader())));
        this.actionCode = ((String) in.readValue((String.class.getClassLoader())));
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.group = ((String) in.readValue((String.class.getClassLoader())));
        this.rficCode = ((String) in.readValue((String.class.getClassLoader())));
        this.rficSubcode = ((String) in.readValue((String.class.getClassLoader())));
        this.ancillaryType = ((String) in.readValue((String.class.getClassLoader())));
        this.price = ((String) in.readValue((String.class.getClassLoader())));
        this.priceEquivalent = ((String) in.readValue((String.class.getClassLoader())));
        this.currency = ((String) in.readValue((String.class.getClassLoader())));
        this.currencyEquivalent = ((String) in.readValue((String.class.getClassLoader())));
        this.pdcSeat = ((String) in.readValue((String.class.getClassLoader())));
        this.commercialName = ((String) in.readValue((String.class.getClassLoader())));
    }

    // Leaves every field null; Jackson relies on it before assigning the public fields.
    public Emd() {
    }

    // Stores the arguments as given, with no checks; null arguments stay null and are later
    // skipped in JSON output.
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

    public int describeContents() {
        return 0;
    }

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

}
