/*
 * Top-level result of an ancillary search: a list of per-flight ancillary blocks, a conversation
 * ID, a PNR and an optional error. Jackson deserialises it, and it is passed around as a
 * Parcelable. Parcelling cascades: writeTypedList hands each AncillariesByFlightNumber to its own
 * writeToParcel, which in turn writes its AncillaryOffer items. The Parcel constructor rebuilds
 * the tree in the same order through each CREATOR. Unknown keys gather in additionalProperties,
 * which is not parcelled.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableAncillariesResponse implements Parcelable {

    @JsonProperty("flightAncillaryOffers")
    public List<AncillariesByFlightNumber> flightAncillaryOffers = null;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("pnr")
    public String pnr;
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<>();
    /**
     * This field is private with no accessor here, so Jackson fills it through the annotation. It
     * stays null unless the JSON or a parcel supplies one.
     */
    @JsonProperty("error")
    private com.quanevo.mobile.model.quanevo.checkin.error.Error error = null;

    public AvailableAncillariesResponse() {
    }

    protected AvailableAncillariesResponse(Parcel in) {
        // Reads in write order: list, conversationID, pnr, then error.
        flightAncillaryOffers = in.createTypedArrayList(AncillariesByFlightNumber.CREATOR);
        conversationID = in.readString();
        pnr = in.readString();
        // The Error class loader lets the parcel locate that Parcelable type. A null error written
        // by writeParcelable reads back as null.
        error = in.readParcelable(com.quanevo.mobile.model.quanevo.checkin.error.Error.class.getClassLoader());
    }

    /**
     * Leaves error null and additionalProperties empty.
     */
    public AvailableAncillariesResponse(List<AncillariesByFlightNumber> flightAncillaryOffers, String conversationID, String pnr) {
        this.flightAncillaryOffers = flightAncillaryOffers;
        this.conversationID = conversationID;
        this.pnr = pnr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(flightAncillaryOffers);
        dest.writeString(conversationID);
        dest.writeString(pnr);
        // Written last, so it must remain the last read in the Parcel constructor.
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AvailableAncillariesResponse> CREATOR = new Creator<AvailableAncillariesResponse>() {
        @Override
        public AvailableAncillariesResponse createFromParcel(Parcel in) {
            return new AvailableAncillariesResponse(in);
        }

        @Override
        public AvailableAncillariesResponse[] newArray(int size) {
            return new AvailableAncillariesResponse[size];
        }
    };

    @JsonProperty("flightAncillaryOffers")
    public List<AncillariesByFlightNumber> getFlightAncillaryOffers() {
        return flightAncillaryOffers;
    }

    @JsonProperty("flightAncillaryOffers")
    public void setFlightAncillaryOffers(List<AncillariesByFlightNumber> flightAncillaryOffers) {
        this.flightAncillaryOffers = flightAncillaryOffers;
    }

    @JsonProperty("conversationID")
    public String getConversationID() {
        return conversationID;
    }

    @JsonProperty("conversationID")
    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }
}
