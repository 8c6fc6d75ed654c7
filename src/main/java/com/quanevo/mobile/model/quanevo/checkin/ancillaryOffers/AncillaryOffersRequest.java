/*
 * Carries the body of an ancillary offers request: a booking reference, per-flight passenger
 * lists, language, market and conversation ID. Jackson maps these to JSON keys and ignores unknown
 * keys on read. The same object can pass through an Android Parcel, where its five fields are
 * written and read back in one fixed order. Each FlightPassenger in the list travels as a nested
 * Parcelable.
 */
package com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AncillaryOffersRequest implements Parcelable {

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("flightPassengers")
    public List<FlightPassenger> flightPassengers = null;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    public AncillaryOffersRequest() {
    }

    public AncillaryOffersRequest(String pnr, List<FlightPassenger> flightPassengers, String language, String market, String conversationID) {
        super();
        this.pnr = pnr;
        this.flightPassengers = flightPassengers;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    /**
     * The field order here must match writeToParcel exactly, as a Parcel has no field names;
     * readValue returns null for a String that was written as null.
     */
    protected AncillaryOffersRequest(Parcel in) {
        this.pnr = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so it must not be null
        this.flightPassengers = new ArrayList<>();
        // writeList stores each element with its class, and the FlightPassenger loader lets
        // readList find its CREATOR; a list written as null comes back here as an empty list, not
        // null.
        in.readList(this.flightPassengers, (FlightPassenger.class.getClassLoader()));
        this.language = ((String) in.readValue((String.class.getClassLoader())));
        this.market = ((String) in.readValue((String.class.getClassLoader())));
        this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pnr);
        dest.writeList(flightPassengers);
        dest.writeValue(language);
        dest.writeValue(market);
        dest.writeValue(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AncillaryOffersRequest> CREATOR = new Creator<AncillaryOffersRequest>() {
        @Override
        public AncillaryOffersRequest createFromParcel(Parcel in) {
            return new AncillaryOffersRequest(in);
        }

        @Override
        public AncillaryOffersRequest[] newArray(int size) {
            return new AncillaryOffersRequest[size];
        }
    };
}
