/*
 * Gathers the bookings of one my-flights search together with the manual-add flag, and moves both
 * through a Parcel.
 */
package com.quanevo.mobile.model.quanevo.searchMyFlight;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

import java.util.List;

/**
 * Form of MyFlights/Search: the bookings to look up (flight[i].firstName ...) and whether
 * they are added by hand.
 */
public class SearchMyFlightList extends ReflectiveParcelable implements Parcelable {

    private List<SearchMyFlightFFBI> flight;
    /**
     * Kept as a string, not a boolean, so whatever text the caller sets is passed on unchanged.
     */
    private String manualadd;

    public SearchMyFlightList() {
    }

    public List<SearchMyFlightFFBI> getFlight() {
        return flight;
    }

    public void setFlight(List<SearchMyFlightFFBI> flight) {
        this.flight = flight;
    }

    public String getManualadd() {
        return manualadd;
    }

    public void setManualadd(String manualadd) {
        this.manualadd = manualadd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the flag, and the Parcel constructor must read them in that
        // same order.
        dest.writeTypedList(flight);
        dest.writeString(manualadd);
    }

    protected SearchMyFlightList(Parcel in) {
        // Each entry is rebuilt with SearchMyFlightFFBI.CREATOR. A list written as null comes back
        // null, and an empty list comes back empty.
        flight = in.createTypedArrayList(SearchMyFlightFFBI.CREATOR);
        manualadd = in.readString();
    }

    public static final Creator<SearchMyFlightList> CREATOR = new Creator<SearchMyFlightList>() {
        @Override
        public SearchMyFlightList createFromParcel(Parcel in) {
            return new SearchMyFlightList(in);
        }

        @Override
        public SearchMyFlightList[] newArray(int size) {
            return new SearchMyFlightList[size];
        }
    };
}
