/*
 * Wraps a single payment type string and parcels it as one string, so reading and writing cannot
 * fall out of order.
 */
package com.quanevo.mobile.model.quanevo.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * A payment method allowed for the booking; type is numeric text.
 */
public class PaymentType extends ReflectiveParcelable implements Parcelable {

    private String type;

    public PaymentType() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as a null string and read back as null.
        dest.writeString(type);
    }

    protected PaymentType(Parcel in) {
        type = in.readString();
    }

    public static final Creator<PaymentType> CREATOR = new Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel in) {
            return new PaymentType(in);
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };
}
