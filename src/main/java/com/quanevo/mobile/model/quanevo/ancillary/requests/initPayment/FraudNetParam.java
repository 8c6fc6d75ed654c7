/*
 * A name/value string pair, sent as the JSON keys name and value and made Parcelable by writing
 * the two strings in that order.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FraudNetParam implements Parcelable {
    @JsonProperty ("name")
    public String name;
    @JsonProperty ("value")
    public String value;


    public FraudNetParam() {
    }

    /**
     * Both values are stored as given, and nothing checks for null or empty strings.
     */
    public FraudNetParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads name before value, matching writeToParcel; swapping either side would exchange the two
     * fields on the receiving end.
     */
    protected FraudNetParam(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<FraudNetParam> CREATOR = new Creator<FraudNetParam>() {
        @Override
        public FraudNetParam createFromParcel(Parcel in) {
            return new FraudNetParam(in);
        }

        @Override
        public FraudNetParam[] newArray(int size) {
            return new FraudNetParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
