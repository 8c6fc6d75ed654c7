/*
 * Holds one segment entry from the JSON, the innermost level under AzAncillaryPayedTP: airline
 * code, flight number, departure and arrival dates, board and off points with their cities, and an
 * EMDNumber. Every field is a String, dates included, so no parsing happens here and values pass
 * through as received. Parceling writes the nine strings in declaration order, and the Parcel
 * constructor reads them back in that order.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AzSegmentPayedTP implements Parcelable {

    @JsonProperty("AirlineCode")
    public String airlineCode;

    @JsonProperty("FlightNumber")
    public String flightNumber;

    /**
     * Kept as the raw JSON text, so callers that compare or format dates must parse it themselves.
     */
    @JsonProperty("DepartureDate")
    public String departureDate;

    @JsonProperty("ArrivalDate")
    public String arrivalDate;

    @JsonProperty("BoardPoint")
    public String boardPoint;

    @JsonProperty("BoardPointCity")
    public String boardPointCity;

    @JsonProperty("OffPoint")
    public String offPoint;

    @JsonProperty("OffPointCity")
    public String offPointCity;

    @JsonProperty("EMDNumber")
    public String emdNumber;

    public AzSegmentPayedTP() {
    }

    /**
     * Argument order matches the field order, which is also the Parcel order. Adding a field means
     * updating this constructor, the Parcel constructor and writeToParcel together.
     */
    public AzSegmentPayedTP(String airlineCode, String flightNumber, String departureDate, String arrivalDate, String boardPoint, String boardPointCity, String offPoint, String offPointCity, String emdNumber) {
        this.airlineCode = airlineCode;
        this.flightNumber = flightNumber;
        this.departureDate = departureDate;
        this.arrivalDate = arrivalDate;
        this.boardPoint = boardPoint;
        this.boardPointCity = boardPointCity;
        this.offPoint = offPoint;
        this.offPointCity = offPointCity;
        this.emdNumber = emdNumber;
    }

    protected AzSegmentPayedTP(Parcel in) {
        airlineCode = in.readString();
        flightNumber = in.readString();
        departureDate = in.readString();
        arrivalDate = in.readString();
        boardPoint = in.readString();
        boardPointCity = in.readString();
        offPoint = in.readString();
        offPointCity = in.readString();
        emdNumber = in.readString();
    }

    /**
     * writeString accepts null, so any of these nine values may be absent without a presence byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(airlineCode);
        dest.writeString(flightNumber);
        dest.writeString(departureDate);
        dest.writeString(arrivalDate);
        dest.writeString(boardPoint);
        dest.writeString(boardPointCity);
        dest.writeString(offPoint);
        dest.writeString(offPointCity);
        dest.writeString(emdNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AzSegmentPayedTP> CREATOR = new Creator<AzSegmentPayedTP>() {
        @Override
        public AzSegmentPayedTP createFromParcel(Parcel in) {
            return new AzSegmentPayedTP(in);
        }

        @Override
        public AzSegmentPayedTP[] newArray(int size) {
            return new AzSegmentPayedTP[size];
        }
    };
}
