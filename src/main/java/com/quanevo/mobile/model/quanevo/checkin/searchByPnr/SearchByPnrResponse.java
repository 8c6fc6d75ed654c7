/*
 * Holds a response carrying a list of Pnr records, a conversation ID, an optional Error,
 * self-certification questions, a covidFree block and a PayPal flag, as read by Jackson from JSON,
 * and can be passed between Android components as a Parcelable. Lists go through typed Parcel
 * calls that keep null as null, and the boolean travels as one byte.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.error.Error;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.selfCertification.SelfCertificationQuestion;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchByPnrResponse implements Parcelable {

    @JsonProperty("pnr")
    public List<Pnr> pnr = null;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public Error error;
    @JsonProperty("selfCertification")
    public List<SelfCertificationQuestion> selfCertification = null;
    @JsonProperty("covidFree")
    public CovidFree covidFree = null;
    /**
     * The JSON key begins with a capital P; the field stays false when the key is absent.
     */
    @JsonProperty("PayPalEnabled")
    public boolean paypalEnabled = false;

    public SearchByPnrResponse() {
    }

    /**
     * Sets only pnr and conversationID; error, selfCertification and covidFree stay null and
     * paypalEnabled stays false.
     */
    public SearchByPnrResponse(List<Pnr> pnr, String conversationID) {
        super();
        this.pnr = pnr;
        this.conversationID = conversationID;
    }


    protected SearchByPnrResponse(Parcel in) {
        // createTypedArrayList builds each element with Pnr.CREATOR and returns null when a null
        // list was written, so unlike the lists in Pnr and Passenger a null here survives the
        // round trip.
        pnr = in.createTypedArrayList(Pnr.CREATOR);
        conversationID = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
        selfCertification = in.createTypedArrayList(SelfCertificationQuestion.CREATOR);
        covidFree = in.readParcelable(CovidFree.class.getClassLoader());
        // The flag arrives as one byte, 1 for true and 0 for false, as writeToParcel writes it.
        paypalEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor.
        dest.writeTypedList(pnr);
        dest.writeString(conversationID);
        dest.writeParcelable(error, flags);
        dest.writeTypedList(selfCertification);
        dest.writeParcelable(covidFree, flags);
        dest.writeByte((byte) (paypalEnabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchByPnrResponse> CREATOR = new Creator<SearchByPnrResponse>() {
        @Override
        public SearchByPnrResponse createFromParcel(Parcel in) {
            return new SearchByPnrResponse(in);
        }

        @Override
        public SearchByPnrResponse[] newArray(int size) {
            return new SearchByPnrResponse[size];
        }
    };
}
