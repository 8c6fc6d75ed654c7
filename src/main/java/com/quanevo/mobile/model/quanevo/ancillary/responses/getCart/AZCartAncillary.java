/*
 * Holds one priced cart item that Jackson builds from JSON and that Android can pass between
 * components as a Parcel. The Parcel constructor and writeToParcel must handle the fields in the
 * same order, because a Parcel carries no field names. CREATOR is the entry point the platform
 * uses to rebuild an instance, and AZCartPassenger holds these items in its list.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AZCartAncillary implements Parcelable {

    @JsonProperty("AncillaryID")
    public String ancillaryID;
    @JsonProperty("Code")
    public String code;
    @JsonProperty("EMDType")
    public String emdType;
    @JsonProperty("CommercialName")
    public String commercialName;
    @JsonProperty("PdcSeat")
    public String pdcSeat;
    @JsonProperty("RficCode")
    public String rficCode;
    @JsonProperty("NumberOfItems")
    public Integer numberOfItems;
    @JsonProperty("Price")
    public Integer price;
    @JsonProperty("ActionCode")
    public String actionCode;
    @JsonProperty("Currency")
    public String currency;
    @JsonProperty("Group")
    public String group;
    @JsonProperty("RficSubcode")
    public String rficSubcode;
    @JsonProperty("CarrierCode")
    public String carrierCode;
    @JsonProperty("PassengerTypeCode")
    public String passengerTypeCode;

    public AZCartAncillary() {
    }

    /**
     * Reads the strings and the two nullable integers in exactly the order writeToParcel wrote
     * them. Moving one line here without moving the matching write shifts every later field.
     */
    protected AZCartAncillary(Parcel in) {
        ancillaryID = in.readString();
        code = in.readString();
        emdType = in.readString();
        commercialName = in.readString();
        pdcSeat = in.readString();
        rficCode = in.readString();
        // A leading flag byte tells whether an int follows. On 0 no int is read, so the next
        // string still lines up.
        if (in.readByte() == 0) {
            numberOfItems = null;
        } else {
            numberOfItems = in.readInt();
        }
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readInt();
        }
        actionCode = in.readString();
        currency = in.readString();
        group = in.readString();
        rficSubcode = in.readString();
        carrierCode = in.readString();
        passengerTypeCode = in.readString();
    }

    public static final Creator<AZCartAncillary> CREATOR = new Creator<AZCartAncillary>() {
        @Override
        public AZCartAncillary createFromParcel(Parcel in) {
            return new AZCartAncillary(in);
        }

        @Override
        public AZCartAncillary[] newArray(int size) {
            return new AZCartAncillary[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ancillaryID);
        parcel.writeString(code);
        parcel.writeString(emdType);
        parcel.writeString(commercialName);
        parcel.writeString(pdcSeat);
        parcel.writeString(rficCode);
        // writeInt takes a primitive, so passing a null Integer would throw on unboxing. A null
        // value writes only byte 0, while a price of 1500 writes byte 1 and then 1500.
        if (numberOfItems == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(numberOfItems);
        }
        if (price == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(price);
        }
        parcel.writeString(actionCode);
        parcel.writeString(currency);
        parcel.writeString(group);
        parcel.writeString(rficSubcode);
        parcel.writeString(carrierCode);
        parcel.writeString(passengerTypeCode);
    }
}
