/*
 * Adds a per-date best price list to the search offer and extends its parcelling. The superclass
 * fields go first, then the list.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.detail;

import android.os.Parcel;

import java.util.List;

/**
 * An offer with its best price per date.
 */
public class Offer extends com.quanevo.mobile.model.quanevo.specialoffers.search.Offer {

    private List<BestPrice> bestPrices;

    public Offer() {
    }

    public List<BestPrice> getBestPrices() {
        return bestPrices;
    }

    public void setBestPrices(List<BestPrice> bestPrices) {
        this.bestPrices = bestPrices;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after super.writeToParcel, because the Parcel constructor reads the list only
        // after super(in) has consumed the parent's fields.
        dest.writeTypedList(bestPrices);
    }

    protected Offer(Parcel in) {
        super(in);
        // Each price is rebuilt with BestPrice.CREATOR, and a list written as null stays null.
        bestPrices = in.createTypedArrayList(BestPrice.CREATOR);
    }

    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
