/*
 * Top-level body of a set-fast-track request, mapped to JSON by Jackson and passed between Android
 * components as a Parcelable. Unlike the baggage request, it writes the four strings first and the
 * flight list last. The Parcel constructor must read in that same order because Parcel stores no
 * field names.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.setFastTrack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class SetFastTrackRequest implements Parcelable {

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("flightFastTrack")
    public List<FlightFastTrack> flightFastTrack = null;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    public SetFastTrackRequest(){}

    protected SetFastTrackRequest(Parcel in) {
        pnr = in.readString();
        language = in.readString();
        market = in.readString();
        conversationID = in.readString();
        // The elements are FlightFastTrack objects, which writeList stores as Serializable values;
        // reading them back uses the class loader given here.
        flightFastTrack = in.readArrayList(FlightFastTrack.class.getClassLoader());
    }

    public static final Creator<SetFastTrackRequest> CREATOR = new Creator<SetFastTrackRequest>() {
        @Override
        public SetFastTrackRequest createFromParcel(Parcel in) {
            return new SetFastTrackRequest(in);
        }

        @Override
        public SetFastTrackRequest[] newArray(int size) {
            return new SetFastTrackRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is pnr, language, market, conversationID, then the list; any change here
        // needs the same change in the Parcel constructor.
        parcel.writeString(pnr);
        parcel.writeString(language);
        parcel.writeString(market);
        parcel.writeString(conversationID);
        parcel.writeList(flightFastTrack);
    }
}
