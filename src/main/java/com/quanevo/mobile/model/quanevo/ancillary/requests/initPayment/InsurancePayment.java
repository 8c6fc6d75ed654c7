/*
 * Holds an optional insurance choice, amount and policy number under the JSON keys buyInsurance,
 * InsuranceAmount and PolicyNumber. It keeps null distinct from a value when written to a Parcel.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsurancePayment implements Parcelable {
    @JsonProperty("buyInsurance")
    public Boolean buyInsurance;
    @JsonProperty("InsuranceAmount")
    public Integer insuranceAmount;
    @JsonProperty("PolicyNumber")
    public String policyNumber;

    public InsurancePayment() {
    }

    public InsurancePayment(Boolean buyInsurance, Integer insuranceAmount, String policyNumber) {
        this.buyInsurance = buyInsurance;
        this.insuranceAmount = insuranceAmount;
        this.policyNumber = policyNumber;
    }

    protected InsurancePayment(Parcel in) {
        byte tmpBuyInsurance = in.readByte();
        // Byte 0 restores null, 1 restores true and any other value gives false. For example, a
        // written false is 2, which is neither 0 nor 1, so it reads back as false.
        buyInsurance = tmpBuyInsurance == 0 ? null : tmpBuyInsurance == 1;
        // A presence byte precedes the amount: 0 means null and no int follows, so the int is read
        // only after a non-zero byte.
        if (in.readByte() == 0) {
            insuranceAmount = null;
        } else {
            insuranceAmount = in.readInt();
        }
        policyNumber = in.readString();
    }

    public static final Creator<InsurancePayment> CREATOR = new Creator<InsurancePayment>() {
        @Override
        public InsurancePayment createFromParcel(Parcel in) {
            return new InsurancePayment(in);
        }

        @Override
        public InsurancePayment[] newArray(int size) {
            return new InsurancePayment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (buyInsurance == null ? 0 : buyInsurance ? 1 : 2));
        // Writing an int for a null amount would break the read order, so nothing follows the 0
        // byte.
        if (insuranceAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(insuranceAmount);
        }
        dest.writeString(policyNumber);
    }
}
