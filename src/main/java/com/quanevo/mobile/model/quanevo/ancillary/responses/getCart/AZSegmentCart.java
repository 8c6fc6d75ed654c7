/*
 * Holds a segment of a flight in the cart, keyed by flight number, with its endpoints, dates and
 * the passengers who hold ancillaries on it. Jackson reads it from JSON and drops null fields when
 * writing it. As a Parcelable it nests inside AZFlightCart and itself nests AZCartPassenger lists,
 * so one writeToParcel on the outer cart walks down through every level.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Applies only when Jackson serializes this object: a null field, such as a missing flight number,
 * is left out of the JSON rather than written as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AZSegmentCart implements Parcelable {

    @JsonProperty("FlightNumber")
    public String flightNumber;
    @JsonProperty("BoardPoint")
    public String boardPoint;
    @JsonProperty("BoardPointCity")
    public String boardPointCity;
    @JsonProperty("OffPoint")
    public String offPoint;
    @JsonProperty("OffPointCity")
    public String offPointCity;
    @JsonProperty("DepartureDate")
    public String departureDate;
    @JsonProperty("ArrivalDate")
    public String arrivalDate;
    @JsonProperty("aZCartPassenger")
    public List<AZCartPassenger> aZCartPassenger = null;

    public AZSegmentCart() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: flight number first, then the board
     * and off points with their cities, then the two dates, then the passenger list.
     */
    protected AZSegmentCart(Parcel in) {
        flightNumber = in.readString();
        boardPoint = in.readString();
        boardPointCity = in.readString();
        offPoint = in.readString();
        offPointCity = in.readString();
        departureDate = in.readString();
        arrivalDate = in.readString();
        // A null passenger list written by writeList comes back as null, not as an empty list.
        aZCartPassenger = in.readArrayList(AZCartPassenger.class.getClassLoader());
    }

    public static final Creator<AZSegmentCart> CREATOR = new Creator<AZSegmentCart>() {
        @Override
        public AZSegmentCart createFromParcel(Parcel in) {
            return new AZSegmentCart(in);
        }

        @Override
        public AZSegmentCart[] newArray(int size) {
            return new AZSegmentCart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract the Parcel constructor reads against.
        parcel.writeString(flightNumber);
        parcel.writeString(boardPoint);
        parcel.writeString(boardPointCity);
        parcel.writeString(offPoint);
        parcel.writeString(offPointCity);
        parcel.writeString(departureDate);
        parcel.writeString(arrivalDate);
        parcel.writeList(aZCartPassenger);
    }
}
