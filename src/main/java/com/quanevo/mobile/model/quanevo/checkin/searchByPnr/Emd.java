/*
 * Holds one priced item from a booking lookup response; Jackson fills it from JSON and Android
 * passes it between components as a Parcelable. Jackson builds it through the empty constructor
 * and sets each public field by its JSON key. The Parcel constructor and writeToParcel move the
 * fourteen string fields through a Parcel in one fixed order, and CREATOR links the two when
 * Android rebuilds an instance. Prices and currencies stay as the strings received, and nothing
 * here parses or checks them.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing the parse, so extra keys in a response do not
 * stop the rest of the object from being read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Emd implements Parcelable {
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
    /**
     * Kept as the raw string from JSON, so any arithmetic on it has to parse it first and handle
     * values that are not numbers.
     */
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


    /**
     * Jackson needs this constructor to create the object before it sets fields by key.
     */
    public Emd() {
    }

    /**
     * The fourteen arguments follow the field and parcel order. Every one is a String, so two
     * swapped arguments still compile and silently land in the wrong fields.
     */
    public Emd(String number, String ancillaryID, String actionCode, String code, String group, String rficCode, String rficSubcode, String ancillaryType, String price, String priceEquivalent, String currency, String currencyEquivalent, String pdcSeat, String commercialName) {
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

    /**
     * Reads the values in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field on one side only shifts every later value into the wrong field. A field written as
     * null comes back as null, because writeValue stores a null marker for it.
     */
    protected Emd(Parcel in) {
        this.number = (String) in.readValue(String.class.getClassLoader());
        this.ancillaryID = (String) in.readValue(String.class.getClassLoader());
        this.actionCode = (String) in.readValue(String.class.getClassLoader());
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.group = (String) in.readValue(String.class.getClassLoader());
        this.rficCode = (String) in.readValue(String.class.getClassLoader());
        this.rficSubcode = (String) in.readValue(String.class.getClassLoader());
        this.ancillaryType = (String) in.readValue(String.class.getClassLoader());
        this.price = (String) in.readValue(String.class.getClassLoader());
        this.priceEquivalent = (String) in.readValue(String.class.getClassLoader());
        this.currency = (String) in.readValue(String.class.getClassLoader());
        this.currencyEquivalent = (String) in.readValue(String.class.getClassLoader());
        this.pdcSeat = (String) in.readValue(String.class.getClassLoader());
        this.commercialName = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    /**
     * Android finds this field by name through reflection when it rebuilds an Emd, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<Emd> CREATOR = new Parcelable.Creator<Emd>() {
        @Override
        public Emd createFromParcel(Parcel in) {
            return new Emd(in);
        }

        // Returns an array of nulls of the requested size, which the framework fills when it reads
        // arrays of Emd.
        @Override
        public Emd[] newArray(int size) {
            return new Emd[size];
        }
    };
}
