/*
 * Carries the booking reference, language, market and conversation id for an insurance lookup,
 * mapped to JSON keys by Jackson and passable between Android components as a Parcelable. The
 * Parcel constructor rebuilds an instance by reading the four values in exactly the order
 * writeToParcel writes them, so the two must always change together.
 */
package com.quanevo.mobile.model.quanevo.checkin.getInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetInsuranceRequest implements Parcelable {

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    /**
     * Android calls this to recreate requests from a parcel, and calls newArray to size typed
     * arrays of them.
     */
    public final static Creator<GetInsuranceRequest> CREATOR = new Creator<GetInsuranceRequest>() {
        @SuppressWarnings({"unchecked"})
        public GetInsuranceRequest createFromParcel(Parcel in) {
            return new GetInsuranceRequest(in);
        }

        public GetInsuranceRequest[] newArray(int size) {
            return new GetInsuranceRequest[size];
        }
    };

    protected GetInsuranceRequest(Parcel in) {
        // readValue pairs with writeValue, which tags each entry with its type, so a field that
        // was null when written comes back as null.
        this.pnr = ((String) in.readValue((String.class.getClassLoader())));
        this.language = ((String) in.readValue((String.class.getClassLoader())));
        this.market = ((String) in.readValue((String.class.getClassLoader())));
        this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public GetInsuranceRequest() {
    }

    public GetInsuranceRequest(String pnr, String language, String market, String conversationID) {
        super();
        this.pnr = pnr;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pnr);
        dest.writeValue(language);
        dest.writeValue(market);
        dest.writeValue(conversationID);
    }
}
