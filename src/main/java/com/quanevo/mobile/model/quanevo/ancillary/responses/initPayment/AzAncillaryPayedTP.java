/*
 * Holds one item under AZAncillaryPayedTP in the JSON: codes, a name, a count, a price and
 * currency, and a list of AzSegmentPayedTP entries. Jackson fills the public fields by their JSON
 * keys and skips unknown keys. The Parcel constructor and writeToParcel copy the same fields in
 * one fixed order, nesting each segment through AzSegmentPayedTP.CREATOR. The two Integer fields
 * need a presence byte in the Parcel because Parcel.writeInt cannot store null.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AzAncillaryPayedTP implements Parcelable {

    @JsonProperty("Code")
    public String code;

    @JsonProperty("EMDType")
    public String emdType;

    @JsonProperty("CommercialName")
    public String commercialName;

    @JsonProperty("RficCode")
    public String rficCode;

    /**
     * Boxed Integer, so a missing NumberOfItems stays null instead of becoming 0.
     */
    @JsonProperty("NumberOfItems")
    public Integer numberOfItems;

    @JsonProperty("Price")
    public Integer price;

    @JsonProperty("Currency")
    public String currency;

    @JsonProperty("Group")
    public String group;

    @JsonProperty("RficSubcode")
    public String rficSubcode;

    @JsonProperty("PdcSeat")
    public String pdcSeat;

    /**
     * Null when the JSON has no AZSegmentPayedTP key. The Parcel round trip keeps it null rather
     * than empty.
     */
    @JsonProperty("AZSegmentPayedTP")
    public List<AzSegmentPayedTP> azSegmentPayedTP = null;

    public AzAncillaryPayedTP() {
    }

    public AzAncillaryPayedTP(String code, String emdType, String commercialName, String rficCode, Integer numberOfItems, Integer price, String currency, String group, String rficSubcode, String pdcSeat, List<AzSegmentPayedTP> azSegmentPayedTP) {
        this.code = code;
        this.emdType = emdType;
        this.commercialName = commercialName;
        this.rficCode = rficCode;
        this.numberOfItems = numberOfItems;
        this.price = price;
        this.currency = currency;
        this.group = group;
        this.rficSubcode = rficSubcode;
        this.pdcSeat = pdcSeat;
        this.azSegmentPayedTP = azSegmentPayedTP;
    }

    protected AzAncillaryPayedTP(Parcel in) {
        code = in.readString();
        emdType = in.readString();
        commercialName = in.readString();
        rficCode = in.readString();
        // A leading byte of 0 marks a null Integer, and any other value means an int follows. For
        // a price of 250, the writer emits byte 1 then int 250, and this branch reads both back.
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
        currency = in.readString();
        group = in.readString();
        rficSubcode = in.readString();
        pdcSeat = in.readString();
        // Read last because writeToParcel writes the list last. Each element is rebuilt by
        // AzSegmentPayedTP.CREATOR.
        azSegmentPayedTP = in.createTypedArrayList(AzSegmentPayedTP.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(emdType);
        dest.writeString(commercialName);
        dest.writeString(rficCode);
        // Unboxing a null Integer in writeInt would throw NullPointerException, so null is encoded
        // as the lone byte 0 with no int after it.
        if (numberOfItems == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(numberOfItems);
        }
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(price);
        }
        dest.writeString(currency);
        dest.writeString(group);
        dest.writeString(rficSubcode);
        dest.writeString(pdcSeat);
        dest.writeTypedList(azSegmentPayedTP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AzAncillaryPayedTP> CREATOR = new Creator<AzAncillaryPayedTP>() {
        @Override
        public AzAncillaryPayedTP createFromParcel(Parcel in) {
            return new AzAncillaryPayedTP(in);
        }

        @Override
        public AzAncillaryPayedTP[] newArray(int size) {
            return new AzAncillaryPayedTP[size];
        }
    };
}
