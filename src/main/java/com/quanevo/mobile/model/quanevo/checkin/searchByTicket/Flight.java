/*
 * Describes one flight from a check-in search: origin and destination objects, arrival and
 * departure date strings, a list of Segment items and three Boolean flags. Jackson binds it from
 * JSON, and Android carries it between components as a Parcelable. The nested origin and
 * destination go through writeValue and readValue, while segments use writeList and readList, so
 * each of those types must be one Parcel can write. Read and write order must match field for
 * field.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "origin",
        "destination",
        "arrivalDate",
        "departureDate",
        "segments",
        "isWebCheckinPermitted",
        "isBpPrintPermitted",
        "tooLate"
})
public class Flight implements Parcelable
{

    @JsonProperty("origin")
    public Origin origin;
    @JsonProperty("destination")
    public Destination destination;
    @JsonProperty("arrivalDate")
    public String arrivalDate;
    @JsonProperty("departureDate")
    public String departureDate;
    // Stays null when the JSON has no segments, and NON_NULL then leaves it out of the output.
    @JsonProperty("segments")
    public List<Segment> segments = null;
    @JsonProperty("isWebCheckinPermitted")
    public Boolean isWebCheckinPermitted;
    @JsonProperty("isBpPrintPermitted")
    public Boolean isBpPrintPermitted;
    @JsonProperty("tooLate")
    public Boolean tooLate;
    public final static Parcelable.Creator<Flight> CREATOR = new Creator<Flight>() {

        public Flight createFromParcel(Parcel in) {
            return new Flight(in);
        }

        public Flight[] newArray(int size) {
            return (new Flight[size]);
        }

    }
            ;

    public Flight()
    {
    }

    // A null segments list is written as a length of -1 and reads back here as an empty list, so
    // after a parcel round trip callers see an empty list instead of null.
    protected Flight(Parcel in) {
        // Passing Origin's class loader lets readValue find the class when it unpacks the nested
        // object.
        this.origin = ((Origin) in.readValue((Origin.class.getClassLoader())));
        this.destination = ((Destination) in.readValue((Destination.class.getClassLoader())));
        this.arrivalDate = ((String) in.readValue((String.class.getClassLoader())));
        this.departureDate = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills the given list, so it must exist before reading
        this.segments = new ArrayList<Segment>();
        in.readList(this.segments, (Segment.class.getClassLoader()));
        this.isWebCheckinPermitted = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isBpPrintPermitted = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.tooLate = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    // Keeps the caller's list itself, not a copy, so later changes to that list show up in this
    // flight.
    public Flight(Origin origin, Destination destination, String arrivalDate, String departureDate, List<Segment> segments, Boolean isWebCheckinPermitted, Boolean isBpPrintPermitted, Boolean tooLate) {
        super();
        this.origin = origin;
        this.destination = destination;
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        this.segments = segments;
        this.isWebCheckinPermitted = isWebCheckinPermitted;
        this.isBpPrintPermitted = isBpPrintPermitted;
        this.tooLate = tooLate;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(origin);
        dest.writeValue(destination);
        dest.writeValue(arrivalDate);
        dest.writeValue(departureDate);
        dest.writeList(segments);
        dest.writeValue(isWebCheckinPermitted);
        dest.writeValue(isBpPrintPermitted);
        dest.writeValue(tooLate);
    }

}
