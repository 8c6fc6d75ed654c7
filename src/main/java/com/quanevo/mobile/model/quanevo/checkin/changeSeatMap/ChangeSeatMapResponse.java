/*
 * Holds the reply to a seat change: a list of per-passenger EsitoCambioPosto results, a
 * conversation ID and an optional Error, read from JSON by Jackson with unknown keys skipped. For
 * Parcel transport it writes the list, the ID and the Error in that order, and the Parcel
 * constructor reads them back the same way.
 */
package com.quanevo.mobile.model.quanevo.checkin.changeSeatMap;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeSeatMapResponse implements Parcelable {

    @JsonProperty("esitoCambioPosto")
    private List<EsitoCambioPosto> esitoCambioPosto = null;

    @JsonProperty("conversationID")
    private String conversationID;

    /**
     * Public and without accessors, unlike the other two fields; the two-argument constructor
     * leaves it null.
     */
    @JsonProperty("error")
    public Error error;

    public ChangeSeatMapResponse() {
    }

    public ChangeSeatMapResponse(List<EsitoCambioPosto> esitoCambioPosto, String conversationID) {
        super();
        this.esitoCambioPosto = esitoCambioPosto;
        this.conversationID = conversationID;
    }

    protected ChangeSeatMapResponse(Parcel in) {
        // createTypedArrayList uses EsitoCambioPosto.CREATOR directly because writeTypedList
        // records no class names, and it returns null when a null list was written.
        this.esitoCambioPosto = in.createTypedArrayList(EsitoCambioPosto.CREATOR);
        this.conversationID = in.readString();
        this.error = in.readParcelable(Error.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.esitoCambioPosto);
        dest.writeString(this.conversationID);
        // writeParcelable records the Error's class name before its data, so readParcelable needs
        // the Error class loader to rebuild it; a null error is read back as null.
        dest.writeParcelable(this.error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChangeSeatMapResponse> CREATOR = new Creator<ChangeSeatMapResponse>() {
        @Override
        public ChangeSeatMapResponse createFromParcel(Parcel in) {
            return new ChangeSeatMapResponse(in);
        }

        @Override
        public ChangeSeatMapResponse[] newArray(int size) {
            return new ChangeSeatMapResponse[size];
        }
    };

    @JsonProperty("esitoCambioPosto")
    public List<EsitoCambioPosto> getEsitoCambioPosto() {
        return esitoCambioPosto;
    }

    @JsonProperty("esitoCambioPosto")
    public void setEsitoCambioPosto(List<EsitoCambioPosto> esitoCambioPosto) {
        this.esitoCambioPosto = esitoCambioPosto;
    }

    @JsonProperty("conversationID")
    public String getConversationID() {
        return conversationID;
    }

    @JsonProperty("conversationID")
    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }
}
