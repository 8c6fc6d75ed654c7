/*
 * Holds the reply to an insurance request as Jackson reads it from JSON: an outcome string, the
 * Pnr, the price, the conversation id and an optional Error. The parcel carries the four strings
 * followed by the nested Error, written and read in the same order.
 */
package com.quanevo.mobile.model.quanevo.checkin.setInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetInsuranceResponse implements Parcelable
{

    @JsonProperty("outcome")
    public String outcome;
    @JsonProperty("pnr")
    public String pnr;
    /**
     * Held as a String here, while the request sends price as an Integer, so the two must be
     * converted before they can be compared numerically.
     */
    @JsonProperty("price")
    public String price;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public Error error;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SetInsuranceResponse() {
    }

    /**
     * 
     * @param price
     * @param pnr
     * @param error
     * @param conversationID
     * @param outcome
     */
    public SetInsuranceResponse(String outcome, String pnr, String price, String conversationID, Error error) {
        this.outcome = outcome;
        this.pnr = pnr;
        this.price = price;
        this.conversationID = conversationID;
        this.error = error;
    }

    protected SetInsuranceResponse(Parcel in) {
        outcome = in.readString();
        pnr = in.readString();
        price = in.readString();
        conversationID = in.readString();
        // readParcelable reads the class name that writeParcelable stored and returns null if
        // error was null, so callers must check it before use.
        error = in.readParcelable(Error.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outcome);
        dest.writeString(pnr);
        dest.writeString(price);
        dest.writeString(conversationID);
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SetInsuranceResponse> CREATOR = new Creator<SetInsuranceResponse>() {
        @Override
        public SetInsuranceResponse createFromParcel(Parcel in) {
            return new SetInsuranceResponse(in);
        }

        @Override
        public SetInsuranceResponse[] newArray(int size) {
            return new SetInsuranceResponse[size];
        }
    };


}
