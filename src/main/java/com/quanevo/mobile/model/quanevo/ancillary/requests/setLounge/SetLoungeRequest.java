package com.quanevo.mobile.model.quanevo.ancillary.requests.setLounge;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Request body that Jackson serializes under the JSON names below. Unknown properties are ignored
 * when one is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class SetLoungeRequest implements Parcelable {

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("flightLounge")
    public List<FlightLounge> flightLounge = null;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    public SetLoungeRequest(){}

    /**
     * The four strings and the lounge list are read in writeToParcel's order. Parcel is positional, so a mismatch
     * swaps values without any error.
     */
    protected SetLoungeRequest(Parcel in) {
        pnr = in.readString();
        language = in.readString();
        market = in.readString();
        conversationID = in.readString();
        flightLounge = in.readArrayList(FlightLounge.class.getClassLoader());
    }

    public static final Creator<SetLoungeRequest> CREATOR = new Creator<SetLoungeRequest>() {
        @Override
        public SetLoungeRequest createFromParcel(Parcel in) {
            return new SetLoungeRequest(in);
        }

        @Override
        public SetLoungeRequest[] newArray(int size) {
            return new SetLoungeRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order matched to the Parcel constructor: pnr, language, market,
        // conversationID, flightLounge.
        parcel.writeString(pnr);
        parcel.writeString(language);
        parcel.writeString(market);
        parcel.writeString(conversationID);
        parcel.writeList(flightLounge);
    }
}
