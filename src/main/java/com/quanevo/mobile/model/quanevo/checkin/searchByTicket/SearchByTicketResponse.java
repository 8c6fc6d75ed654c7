/*
 * Wraps a ticket search reply made of a list of Pnr records, a conversation identifier and an
 * optional error object. Jackson reads it from JSON, and it can be passed as a Parcelable. The
 * parcel path writes the list as typed Pnr entries, then the identifier string, then the error. It
 * reads them back in that order through Pnr.CREATOR and the Error class loader.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "pnr",
        "conversationID"
})
public class SearchByTicketResponse implements Parcelable {

    @JsonProperty("pnr")
    public List<Pnr> pnr = null;
    @JsonProperty("conversationID")
    public String conversationID;
    // error is not in the property order list, so Jackson writes it after pnr and conversationID,
    // and only when it is non-null. The two-argument constructor never sets it, leaving it null.
    @JsonProperty("error")
    public Error error = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public SearchByTicketResponse() {
    }

    public SearchByTicketResponse(List<Pnr> pnr, String conversationID) {
        super();
        this.pnr = pnr;
        this.conversationID = conversationID;
    }

    protected SearchByTicketResponse(Parcel in) {
        // createTypedArrayList pairs with writeTypedList. The entries carry no class name, so
        // Pnr.CREATOR builds each one, and a list written as null comes back as null.
        pnr = in.createTypedArrayList(Pnr.CREATOR);
        conversationID = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
    }

    public static final Creator<SearchByTicketResponse> CREATOR = new Creator<SearchByTicketResponse>() {
        @Override
        public SearchByTicketResponse createFromParcel(Parcel in) {
            return new SearchByTicketResponse(in);
        }

        @Override
        public SearchByTicketResponse[] newArray(int size) {
            return new SearchByTicketResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes only each Pnr's contents. writeParcelable below writes the class
        // name first, which lets readParcelable find the Error class and return null when no error
        // was written.
        dest.writeTypedList(pnr);
        dest.writeString(conversationID);
        dest.writeParcelable(error, flags);
    }
}
