/*
 * Top-level body of a set-baggage request: booking reference, per-flight baggage list, language,
 * market and conversation ID, mapped to JSON by Jackson through the @JsonProperty names. As a
 * Parcelable it nests FlightBaggage, which in turn nests BaggagePassenger. Unparceling a request
 * therefore rebuilds the whole tree through each class's Parcel constructor.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.setBaggage;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys in incoming JSON are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class SetBaggageRequest implements Parcelable {

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("flightBaggage")
    public List<FlightBaggage> flightBaggage = null;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    public SetBaggageRequest(){}

    /**
     * Reads the values in writeToParcel's order. Parcel stores no field names, so changing
     * either side's order swaps values silently.
     */
    protected SetBaggageRequest(Parcel in) {
        pnr = in.readString();
        // readArrayList pairs with writeList, which stores each element's class name; the
        // FlightBaggage class loader lets the reader find that class and its CREATOR.
        flightBaggage = in.readArrayList(FlightBaggage.class.getClassLoader());
        language = in.readString();
        market = in.readString();
        conversationID = in.readString();
    }

    public static final Creator<SetBaggageRequest> CREATOR = new Creator<SetBaggageRequest>() {
        @Override
        public SetBaggageRequest createFromParcel(Parcel in) {
            return new SetBaggageRequest(in);
        }

        @Override
        public SetBaggageRequest[] newArray(int size) {
            return new SetBaggageRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order in step with the Parcel constructor: pnr, flightBaggage, language,
        // market, conversationID.
        parcel.writeString(pnr);
        // writeList writes each FlightBaggage as a tagged Parcelable value, unlike the typed list
        // FlightBaggage uses for its own passengers.
        parcel.writeList(flightBaggage);
        parcel.writeString(language);
        parcel.writeString(market);
        parcel.writeString(conversationID);
    }
}
