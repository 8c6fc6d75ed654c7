/*
 * Holds the result of an insurance lookup: the policy, the conversation id and an error object,
 * with unknown JSON keys ignored during Jackson deserialization. writeToParcel and the Parcel
 * constructor move the three fields in the same order (policy, id, error). The policy and the
 * error are nested parcelables, so each type must supply its own Creator for the read to succeed.
 */
package com.quanevo.mobile.model.quanevo.checkin.getInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetInsuranceResponse implements Parcelable {

    @JsonProperty("insurancePolicy")
    public InsurancePolicy insurancePolicy;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public Error error = null;

    public final static Creator<GetInsuranceResponse> CREATOR = new Creator<GetInsuranceResponse>() {

        @SuppressWarnings({
                "unchecked"
        })
        public GetInsuranceResponse createFromParcel(Parcel in) {
            return new GetInsuranceResponse(in);
        }

        public GetInsuranceResponse[] newArray(int size) {
            return (new GetInsuranceResponse[size]);
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public GetInsuranceResponse() {
    }

    protected GetInsuranceResponse(Parcel in) {
        // The class loader lets readParcelable find InsurancePolicy's CREATOR; a null written by
        // writeParcelable is read back as null.
        insurancePolicy = in.readParcelable(InsurancePolicy.class.getClassLoader());
        conversationID = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
    }

    /**
     * The error is left at its default of null here.
     */
    public GetInsuranceResponse(InsurancePolicy insurancePolicy, String conversationID) {
        super();
        this.insurancePolicy = insurancePolicy;
        this.conversationID = conversationID;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(insurancePolicy, i);
        parcel.writeString(conversationID);
        parcel.writeParcelable(error, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
