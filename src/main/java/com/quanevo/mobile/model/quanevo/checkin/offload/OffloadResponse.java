/*
 * Holds the outcome text, error description and conversation id returned for an offload call.
 * These are read from the JSON keys Outcome, ErrorDescription and conversationID, and unknown keys
 * are ignored. writeToParcel and the Parcel constructor exchange these three strings in the same
 * order.
 */
package com.quanevo.mobile.model.quanevo.checkin.offload;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OffloadResponse implements Parcelable {

    /**
     * These capitalised keys must match the JSON exactly, since Jackson's matching is
     * case-sensitive by default.
     */
    @JsonProperty("Outcome")
    public String outcome;
    @JsonProperty("ErrorDescription")
    public String errorDescription;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public Error error;
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public final static Creator<OffloadResponse> CREATOR = new Creator<OffloadResponse>() {
        @SuppressWarnings({"unchecked"})
        public OffloadResponse createFromParcel(Parcel in) {
            return new OffloadResponse(in);
        }

        @SuppressWarnings("unchecked")
        public OffloadResponse[] newArray(int size) {
            return new OffloadResponse[size];
        }
    };

    /**
     * No args constructor for use in serialization
     *
     */
    public OffloadResponse() {
    }

    protected OffloadResponse(Parcel in) {
        // readString returns null for a string written as null, so absent values stay absent after
        // the round trip.
        outcome = in.readString();
        errorDescription = in.readString();
        conversationID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(outcome);
        parcel.writeString(errorDescription);
        parcel.writeString(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
