/*
 * Top-level object of a JSON reply. It combines strings for a date-time, a transaction ID and a
 * conversation ID, two Integer totals, and nested Result, AuthorizationResult, AZPayedTPResponse,
 * RedirectInfoFor3D and error objects. Jackson fills the fields by key and skips unknown keys. The
 * Parcel form lets the whole tree, down to AzSegmentPayedTP, pass between Android components as
 * one object. Each nested object is written with writeParcelable and rebuilt by readParcelable
 * through its own class loader, so each nested type's own Parcel order governs its part of the
 * stream.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InitPaymentResponse implements Parcelable {

    @JsonProperty("SystemDateTime")
    public String systemDateTime;

    @JsonProperty("SabreTransactionID")
    public String sabreTransactionID;

    /**
     * This JSON key starts in lower case, as do totalPriceIssued, aZPayedTPResponse,
     * conversationID and error, unlike the capitalized keys beside them.
     */
    @JsonProperty("totalPriceToBeIssued")
    public Integer totalPriceToBeIssued;

    @JsonProperty("totalPriceIssued")
    public Integer totalPriceIssued;

    @JsonProperty("Result")
    public Result result;

    @JsonProperty("AuthorizationResult")
    public AuthorizationResult authorizationResult;

    @JsonProperty("aZPayedTPResponse")
    public AZPayedTPResponse aZPayedTPResponse;

    @JsonProperty("RedirectInfoFor3D")
    public RedirectInfoFor3D redirectInfoFor3D;

    @JsonProperty("conversationID")
    public String conversationID;

    /**
     * Fully qualified so the type is the Error class from checkin.error rather than
     * java.lang.Error, which is imported implicitly.
     */
    @JsonProperty("error")
    public com.quanevo.mobile.model.quanevo.checkin.error.Error error;

    public InitPaymentResponse() {
    }

    /**
     * Sets every field except error, which stays null until Jackson or a caller assigns it.
     */
    public InitPaymentResponse(String systemDateTime, String sabreTransactionID, Integer totalPriceToBeIssued, Integer totalPriceIssued, Result result, AuthorizationResult authorizationResult, AZPayedTPResponse aZPayedTPResponse, RedirectInfoFor3D redirectInfoFor3D, String conversationID) {
        this.systemDateTime = systemDateTime;
        this.sabreTransactionID = sabreTransactionID;
        this.totalPriceToBeIssued = totalPriceToBeIssued;
        this.totalPriceIssued = totalPriceIssued;
        this.result = result;
        this.authorizationResult = authorizationResult;
        this.aZPayedTPResponse = aZPayedTPResponse;
        this.redirectInfoFor3D = redirectInfoFor3D;
        this.conversationID = conversationID;
    }

    /**
     * Parcel layout: two strings, two flagged Integers, four nested parcelables, one string, then
     * the error parcelable.
     * The reader must follow this order exactly.
     */
    protected InitPaymentResponse(Parcel in) {
        systemDateTime = in.readString();
        sabreTransactionID = in.readString();
        // Uses the same presence-byte scheme as writeToParcel: byte 0 leaves the total null, and
        // byte 1 is followed by its int. A totalPriceToBeIssued of 0 is written as byte 1 then int
        // 0, so zero and missing stay distinct.
        if (in.readByte() == 0) {
            totalPriceToBeIssued = null;
        } else {
            totalPriceToBeIssued = in.readInt();
        }
        if (in.readByte() == 0) {
            totalPriceIssued = null;
        } else {
            totalPriceIssued = in.readInt();
        }
        // readParcelable reads the class name stored by writeParcelable and returns null when none
        // was stored. Any nested object absent from the JSON therefore stays null after the round
        // trip.
        result = in.readParcelable(Result.class.getClassLoader());
        authorizationResult = in.readParcelable(AuthorizationResult.class.getClassLoader());
        aZPayedTPResponse = in.readParcelable(AZPayedTPResponse.class.getClassLoader());
        redirectInfoFor3D = in.readParcelable(RedirectInfoFor3D.class.getClassLoader());
        conversationID = in.readString();
        // Read last to mirror writeToParcel, where error is also written last.
        error = in.readParcelable(com.quanevo.mobile.model.quanevo.checkin.error.Error.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(systemDateTime);
        dest.writeString(sabreTransactionID);
        if (totalPriceToBeIssued == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalPriceToBeIssued);
        }
        if (totalPriceIssued == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalPriceIssued);
        }
        dest.writeParcelable(result, flags);
        dest.writeParcelable(authorizationResult, flags);
        dest.writeParcelable(aZPayedTPResponse, flags);
        dest.writeParcelable(redirectInfoFor3D, flags);
        dest.writeString(conversationID);
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InitPaymentResponse> CREATOR = new Creator<InitPaymentResponse>() {
        @Override
        public InitPaymentResponse createFromParcel(Parcel in) {
            return new InitPaymentResponse(in);
        }

        @Override
        public InitPaymentResponse[] newArray(int size) {
            return new InitPaymentResponse[size];
        }
    };
}
