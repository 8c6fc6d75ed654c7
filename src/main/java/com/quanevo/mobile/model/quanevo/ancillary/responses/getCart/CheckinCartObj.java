/*
 * Root of the cart tree: a booking reference, two price values kept as strings, and the flights
 * that hold segments, passengers and ancillaries below them. Jackson fills it from the
 * "checkinCartObj" key of GetCartResponse. Writing it to a Parcel recurses through each nested
 * list, and reading rebuilds the same tree.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckinCartObj implements Parcelable {

    @JsonProperty("Pnr")
    public String pnr;
    /**
     * Both prices are kept as strings, so any arithmetic needs parsing first.
     */
    @JsonProperty("CartPriceToBeIssued")
    public String cartPriceToBeIssued;
    @JsonProperty("CartPriceIssued")
    public String cartPriceIssued;
    @JsonProperty("aZFlightCart")
    public List<AZFlightCart> aZFlightCart = null;

    public CheckinCartObj() {
    }

    /**
     * This must mirror the order of writeToParcel: pnr, then price to be issued, then price
     * issued, then the flights.
     */
    protected CheckinCartObj(Parcel in) {
        pnr = in.readString();
        cartPriceToBeIssued = in.readString();
        cartPriceIssued = in.readString();
        // The class loader locates AZFlightCart's CREATOR, and a null flight list stays null.
        aZFlightCart = in.readArrayList(AZFlightCart.class.getClassLoader());
    }

    public static final Creator<CheckinCartObj> CREATOR = new Creator<CheckinCartObj>() {
        @Override
        public CheckinCartObj createFromParcel(Parcel in) {
            return new CheckinCartObj(in);
        }

        @Override
        public CheckinCartObj[] newArray(int size) {
            return new CheckinCartObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pnr);
        parcel.writeString(cartPriceToBeIssued);
        parcel.writeString(cartPriceIssued);
        // Written after the three strings, matching the read order.
        parcel.writeList(aZFlightCart);
    }
}
