/*
 * Holds the outcome of a boarding-pass send call as Jackson reads it from JSON: an overall result,
 * the conversation and Pnr it belongs to, an optional Error, and mail and telephone flags. Only
 * result, conversationID, pnr and error go through the parcel, written and read in that order.
 */
package com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendBoardingPassResponse implements Parcelable {

    @JsonProperty("result")
    public Boolean result;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("error")
    public Error error;



    /**
     * This flag and the three primitive flags below are not written to the parcel, so a copy
     * rebuilt through CREATOR has all four set to false. JSON that omits them also leaves them
     * false.
     */
    @JsonProperty("mailRequested")
    public boolean mailRequested;

    @JsonProperty("resultMail")
    public boolean resultMail;

    @JsonProperty("telephoneRequested")
    public boolean telephoneRequested;

    @JsonProperty("resultTelephone")
    public boolean resultTelephone;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SendBoardingPassResponse() {
    }

    /**
     * 
     * @param result
     * @param pnr
     * @param conversationID
     */
    public SendBoardingPassResponse(Boolean result, String conversationID, String pnr) {
        this.result = result;
        this.conversationID = conversationID;
        this.pnr = pnr;
    }

    protected SendBoardingPassResponse(Parcel in) {
        // 0 = null, 1 = true, anything else = false
        byte resultVal = in.readByte();
        // Reads the tri-state byte that writeToParcel writes first; the remaining reads must keep
        // the same order as the writes.
        result = resultVal == 0x00 ? null : resultVal == 0x01;
        conversationID = in.readString();
        pnr = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (result == null) {
            dest.writeByte((byte) (0x00));
        } else {
            // Example: a result of false writes 2, which the constructor reads back as false
            // because it is not 1.
            dest.writeByte((byte) (result ? 0x01 : 0x02));
        }
        dest.writeString(conversationID);
        dest.writeString(pnr);
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SendBoardingPassResponse> CREATOR = new Parcelable.Creator<SendBoardingPassResponse>() {
        @Override
        public SendBoardingPassResponse createFromParcel(Parcel in) {
            return new SendBoardingPassResponse(in);
        }

        @Override
        public SendBoardingPassResponse[] newArray(int size) {
            return new SendBoardingPassResponse[size];
        }
    };


}
