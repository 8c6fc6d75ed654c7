/*
 * Describes one insurance offer for a booking: whether it can be bought or was bought, its
 * currency, prices and discount, the booking reference and any error text. Jackson fills the
 * public fields from JSON keys of the same names and skips unknown keys. The class round-trips
 * through an Android Parcel field by field, in a fixed order shared by writeToParcel and the
 * Parcel constructor.
 */
package com.quanevo.mobile.model.quanevo.checkin.getInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsurancePolicy implements Parcelable {

    /**
     * Boxed Boolean and Integer types let a missing JSON key stay null instead of becoming false
     * or zero.
     */
    @JsonProperty("buyable")
    public Boolean buyable;
    @JsonProperty("bought")
    public Boolean bought;
    @JsonProperty("currency")
    public String currency;

    @JsonProperty("discountedPrice")
    public Integer discountedPrice;
    @JsonProperty("discount")
    public Integer discount;
    @JsonProperty("totalInsuranceCost")
    public Integer totalInsuranceCost;
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("errorDescription")
    public String errorDescription;

    public final static Creator<InsurancePolicy> CREATOR = new Creator<InsurancePolicy>() {

        @SuppressWarnings({
                "unchecked"
        })
        public InsurancePolicy createFromParcel(Parcel in) {
            return new InsurancePolicy(in);
        }

        public InsurancePolicy[] newArray(int size) {
            return (new InsurancePolicy[size]);
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public InsurancePolicy() {
    }

    /**
     * Parameter order differs from the field declaration order, so callers must match arguments by
     * position: the booking reference comes first and the error text last.
     */
    public InsurancePolicy(String pnr, Boolean buyable, Boolean bought, String currency, Integer discountedPrice, Integer discount, Integer totalInsuranceCost, String errorDescription) {
        super();
        this.pnr = pnr;
        this.buyable = buyable;
        this.bought = bought;
        this.currency = currency;
        this.discountedPrice = discountedPrice;
        this.discount = discount;
        this.totalInsuranceCost = totalInsuranceCost;
        this.errorDescription = errorDescription;
    }

    protected InsurancePolicy(Parcel in) {
        // Reads happen in the order pnr, buyable, bought, currency, discountedPrice, discount,
        // totalInsuranceCost, errorDescription, mirroring writeToParcel. Adding a field in only
        // one of the two shifts every later value, and the casts would then throw
        // ClassCastException.
        this.pnr = ((String) in.readValue((String.class.getClassLoader())));
        this.buyable = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.bought = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.currency = ((String) in.readValue((String.class.getClassLoader())));
        this.discountedPrice = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.discount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.totalInsuranceCost = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.errorDescription = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue records a type tag before each value. That tag is what lets the constructor
        // read back nulls and boxed types without knowing in advance whether a field was set.
        parcel.writeValue(pnr);
        parcel.writeValue(buyable);
        parcel.writeValue(bought);
        parcel.writeValue(currency);
        parcel.writeValue(discountedPrice);
        parcel.writeValue(discount);
        parcel.writeValue(totalInsuranceCost);
        parcel.writeValue(errorDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
