/*
 * Holds an insurance choice nested in AuthorizationResult: a Boolean flag, an Integer amount and a
 * policy number string. Both boxed fields may be null. The Parcel form therefore stores the flag
 * as one three-valued byte and the amount as a presence byte plus an int, keeping null distinct
 * from false and from 0.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsurancePayment implements Parcelable {

    @JsonProperty("BuyInsurance")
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
        // 0 = null, 1 = true, 2 = false
        byte tmpBuyInsurance = in.readByte();
        // Any byte other than 0 and 1 decodes to false. The 2 that writeToParcel emits for false
        // is neither 0 nor 1, so it comes back as false.
        buyInsurance = tmpBuyInsurance == 0 ? null : tmpBuyInsurance == 1;
        if (in.readByte() == 0) {
            insuranceAmount = null;
        } else {
            insuranceAmount = in.readInt();
        }
        policyNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested ternary maps null, TRUE and FALSE onto the three byte values read back by the
        // Parcel constructor.
        dest.writeByte((byte) (buyInsurance == null ? 0 : buyInsurance ? 1 : 2));
        if (insuranceAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(insuranceAmount);
        }
        dest.writeString(policyNumber);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
