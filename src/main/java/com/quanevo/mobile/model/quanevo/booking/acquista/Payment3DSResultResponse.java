/*
 * Carries a single string, paymentRef, through a Parcel with writeToParcel and the Parcel
 * constructor. It is null until set or read.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * What the 3-D Secure page hands back (intent extra "PaymentRef"); posted as the form of
 * Payment/RedirectPayment, so its only getter is a String.
 */
public class Payment3DSResultResponse extends ReflectiveParcelable implements Parcelable {

    private String paymentRef;

    public Payment3DSResultResponse() {
    }

    public String getPaymentRef() {
        return paymentRef;
    }

    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is the only thing the Parcel constructor reads back.
        dest.writeString(paymentRef);
    }

    protected Payment3DSResultResponse(Parcel in) {
        paymentRef = in.readString();
    }

    public static final Creator<Payment3DSResultResponse> CREATOR = new Creator<Payment3DSResultResponse>() {
        @Override
        public Payment3DSResultResponse createFromParcel(Parcel in) {
            return new Payment3DSResultResponse(in);
        }

        @Override
        public Payment3DSResultResponse[] newArray(int size) {
            return new Payment3DSResultResponse[size];
        }
    };
}
