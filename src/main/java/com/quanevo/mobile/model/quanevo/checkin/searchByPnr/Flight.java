/*
 * Describes one journey from a booking lookup: origin, destination, dates, check-in and
 * boarding-pass flags, a market area code and the list of segments. Jackson reads it from JSON,
 * and Android passes it between components as a Parcelable. Nested Origin and Segment values are
 * written with writeValue and writeList, which depend on those types' own parcel code. The
 * segmentsExpanded flag sits outside the parcel layout, so it resets whenever a Flight is rebuilt
 * from a Parcel.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Flight implements Parcelable {
    @JsonProperty("segments")
    public List<Segment> segments = null;

    /**
     * writeToParcel never writes this flag, so a Flight rebuilt from a Parcel always starts with
     * false here, whatever the sender had set.
     */
    private Boolean segmentsExpanded = false;

    @JsonProperty("origin")
    public Origin origin;
    @JsonProperty("destination")
    public Destination destination;
    @JsonProperty("arrivalDate")
    public String arrivalDate;
    @JsonProperty("marketAreaCode")
    public String marketAreaCode;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("isWebCheckinPermitted")
    public Boolean isWebCheckinPermitted;
    @JsonProperty("isBpPrintPermitted")
    public Boolean isBpPrintPermitted;
    @JsonProperty("tooLate")
    public Boolean tooLate;


    public Flight() {
    }

    // Reads fields in the same order writeToParcel writes them
    protected Flight(Parcel in) {
        this.origin = (Origin) in.readValue(Origin.class.getClassLoader());
        this.destination = (Destination) in.readValue(Destination.class.getClassLoader());
        this.arrivalDate = (String) in.readValue(String.class.getClassLoader());
        this.departureDate = (String) in.readValue(String.class.getClassLoader());
        // The list is created here before readList fills it, so a Flight rebuilt from a Parcel
        // never has null segments, even though the empty constructor leaves the field null.
        this.segments = new ArrayList<>();
        in.readList(this.segments, Segment.class.getClassLoader());
        this.isWebCheckinPermitted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isBpPrintPermitted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.tooLate = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.marketAreaCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * marketAreaCode is the third argument here but the last field in both the declarations and
     * the parcel layout. Callers must follow this signature, not the field list.
     */
    public Flight(Origin origin, Destination destination, String marketAreaCode, String arrivalDate, String departureDate, List<Segment> segments, Boolean isWebCheckinPermitted, Boolean isBpPrintPermitted, Boolean tooLate) {
        this.origin = origin;
        this.destination = destination;
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        this.segments = segments;
        this.isWebCheckinPermitted = isWebCheckinPermitted;
        this.isBpPrintPermitted = isBpPrintPermitted;
        this.tooLate = tooLate;
        this.marketAreaCode = marketAreaCode;
    }

    public Boolean getSegmentsExpanded() {
        return segmentsExpanded;
    }

    public void setSegmentsExpanded(Boolean segmentsExpanded) {
        this.segmentsExpanded = segmentsExpanded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Origin is Parcelable, so writeValue stores it with its class name. readValue in the Parcel
     * constructor uses that name and the given class loader to reach Origin.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(origin);
        dest.writeValue(destination);
        dest.writeValue(arrivalDate);
        dest.writeValue(departureDate);
        // writeList writes the size and then each element through writeValue, so every Segment
        // must be a type a Parcel can write.
        dest.writeList(segments);
        dest.writeValue(isWebCheckinPermitted);
        dest.writeValue(isBpPrintPermitted);
        dest.writeValue(tooLate);
        dest.writeValue(marketAreaCode);
    }

    public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>() {
        @Override
        public Flight createFromParcel(Parcel in) {
            return new Flight(in);
        }

        @Override
        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };
}
