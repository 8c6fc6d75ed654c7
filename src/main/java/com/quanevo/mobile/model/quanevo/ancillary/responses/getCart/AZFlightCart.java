/*
 * Holds a flight within the cart: board and off points with their cities, departure and arrival
 * dates, and its segments. Jackson builds it from JSON, and the Parcel constructor and
 * writeToParcel mirror each other field for field so that CheckinCartObj can carry a list of
 * flights through a Parcel.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AZFlightCart implements Parcelable {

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
    /**
     * Stays null if the JSON has no "aZSegmentCart" key, and a null list survives a Parcel round
     * trip as null.
     */
    @JsonProperty("aZSegmentCart")
    public List<AZSegmentCart> aZSegmentCart = null;

    public AZFlightCart() {
    }

    protected AZFlightCart(Parcel in) {
        boardPoint = in.readString();
        boardPointCity = in.readString();
        offPoint = in.readString();
        offPointCity = in.readString();
        departureDate = in.readString();
        arrivalDate = in.readString();
        // Uses AZSegmentCart's class loader so that each element's CREATOR can be found. The
        // segments in turn rebuild their passengers.
        aZSegmentCart = in.readArrayList(AZSegmentCart.class.getClassLoader());
    }

    public static final Creator<AZFlightCart> CREATOR = new Creator<AZFlightCart>() {
        @Override
        public AZFlightCart createFromParcel(Parcel in) {
            return new AZFlightCart(in);
        }

        @Override
        public AZFlightCart[] newArray(int size) {
            return new AZFlightCart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(boardPoint);
        parcel.writeString(boardPointCity);
        parcel.writeString(offPoint);
        parcel.writeString(offPointCity);
        parcel.writeString(departureDate);
        parcel.writeString(arrivalDate);
        // Written last because the constructor reads the list last.
        parcel.writeList(aZSegmentCart);
    }
}
