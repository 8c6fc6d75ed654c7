/*
 * Groups an origin, a destination, two date strings, a list of segments and three Boolean flags
 * read from JSON, and moves them between Android components as a Parcel. Nested Origin,
 * Destination and Segment objects are written with writeValue or writeList. They are read back
 * with their own class loaders, in the same field order as writeToParcel.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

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
    // Starts as null, so a Flight built by the no-argument constructor has no list until Jackson
    // or a caller sets one.
    @JsonProperty("segments")
    public List<Segment> segments = null;
    // Boxed Booleans can be null, meaning the flag was absent; NON_NULL then leaves it out of the
    // written JSON.
    @JsonProperty("isWebCheckinPermitted")
    public Boolean isWebCheckinPermitted;
    @JsonProperty("isBpPrintPermitted")
    public Boolean isBpPrintPermitted;
    @JsonProperty("tooLate")
    public Boolean tooLate;

    public Flight() {
    }

    // Keeps the caller's segments list itself rather than a copy, so later changes to that list
    // show through this Flight.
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


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(origin);
        dest.writeValue(destination);
        dest.writeValue(arrivalDate);
        dest.writeValue(departureDate);
        // Segments are written fifth. The reading constructor expects the list exactly here,
        // between departureDate and isWebCheckinPermitted.
        dest.writeList(segments);
        dest.writeValue(isWebCheckinPermitted);
        dest.writeValue(isBpPrintPermitted);
        dest.writeValue(tooLate);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
    // The constructor always replaces segments with a new ArrayList, so an unparceled Flight never
    // has a null segments list.
    protected Flight(Parcel in) {
        // The cast must match what was written at this position. If the writes were reordered,
        // this line would throw ClassCastException rather than fail quietly.
        this.origin = (Origin)in.readValue(Origin.class.getClassLoader());
        this.destination = (Destination)in.readValue(Destination.class.getClassLoader());
        this.arrivalDate = (String)in.readValue(String.class.getClassLoader());
        this.departureDate = (String)in.readValue(String.class.getClassLoader());
        // readList fills the given list, so it must exist before reading
        this.segments = new ArrayList<Segment>();
        in.readList(this.segments, Segment.class.getClassLoader());
        this.isWebCheckinPermitted = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.isBpPrintPermitted = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.tooLate = (Boolean)in.readValue(Boolean.class.getClassLoader());
    }
    public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>() {
        @Override
        public Flight createFromParcel(Parcel source) {
            return new Flight(source);
        }
        
        @Override
        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };

}
