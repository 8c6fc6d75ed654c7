/*
 * Jackson fills paymentStatusDescription from the JSON key of the same name and skips any other
 * key, so unexpected fields cause no failure. That one string is all the class sends through a
 * Parcel.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of a payment: AUTHORIZED or APPROVED when it went through.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Result implements Parcelable {

    @JsonProperty("paymentStatusDescription")
    public String paymentStatusDescription;

    public Result() {
    }

    protected Result(Parcel in) {
        paymentStatusDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads this single string back.
        dest.writeString(paymentStatusDescription);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
