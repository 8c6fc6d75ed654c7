/*
 * Carries passenger name, booking reference, airline, flight, departure date, origin, seat list,
 * language, market and conversation id for an offload call. Jackson maps the public fields to JSON
 * keys and skips unknown ones. The Parcel constructor reads the strings and the seat list in the
 * same sequence writeToParcel writes them; the parcel holds no field names, so the two methods
 * must stay aligned.
 */
package com.quanevo.mobile.model.quanevo.checkin.offload;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OffloadRequest implements Parcelable {

    /**
     * Jackson matches key names case-sensitively. FirstName, LastName and Pnr are capitalised,
     * while the remaining keys are lower camel case.
     */
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;
    @JsonProperty("Pnr")
    public String pnr;
    @JsonProperty("airline")
    public String airline;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public String origin;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;
    /**
     * Null until it is set. writeStringList and createStringArrayList keep a null list null across
     * a parcel.
     */
    @JsonProperty("seat")
    public List<String> seat = null;
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public final static Creator<OffloadRequest> CREATOR = new Creator<OffloadRequest>() {
        @SuppressWarnings({"unchecked"})
        public OffloadRequest createFromParcel(Parcel in) {
            return new OffloadRequest(in);
        }

        @SuppressWarnings("unchecked")
        public OffloadRequest[] newArray(int size) {
            return new OffloadRequest[size];
        }
    };

    /**
     * No args constructor for use in serialization
     *
     */
    public OffloadRequest() {
    }

    protected OffloadRequest(Parcel input) {
        firstName = input.readString();
        lastName = input.readString();
        pnr = input.readString();
        airline = input.readString();
        departureDate = input.readString();
        flight = input.readString();
        origin = input.readString();
        // The seat list sits between origin and language, both in this reader and in
        // writeToParcel. Any reordering must be done in both places, or the list and strings would
        // be read from the wrong positions.
        seat = input.createStringArrayList();
        language = input.readString();
        market = input.readString();
        conversationID = input.readString();
    }

    /**
     * Argument order follows the parcel order, with seat placed after origin.
     */
    public OffloadRequest(String firstName, String lastName, String pnr, String airline, String departureDate, String flight, String origin, List<String> seat, String language, String market,
                          String conversationID) {
        super();
        this.firstName = firstName;
        this.lastName = lastName;
        this.pnr = pnr;
        this.airline = airline;
        this.departureDate = departureDate;
        this.flight = flight;
        this.origin = origin;
        this.seat = seat;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(pnr);
        dest.writeString(airline);
        dest.writeString(departureDate);
        dest.writeString(flight);
        dest.writeString(origin);
        dest.writeStringList(seat);
        dest.writeString(language);
        dest.writeString(market);
        dest.writeString(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
