/*
 * Wraps the list of found itineraries so the whole search result travels as one Parcelable inside
 * SearchMyFlightBO.
 */
package com.quanevo.mobile.model.quanevo.searchMyFlight;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

import java.util.List;

/**
 * The itineraries found by a my-flights search.
 */
public class Root extends ReflectiveParcelable implements Parcelable {

    private List<Itinerary> itineraries;

    public Root() {
    }

    public List<Itinerary> getItineraries() {
        return itineraries;
    }

    public void setItineraries(List<Itinerary> itineraries) {
        this.itineraries = itineraries;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length and then each item through its own writeToParcel. A null
        // list is written as length -1.
        dest.writeTypedList(itineraries);
    }

    protected Root(Parcel in) {
        // Reads the length back and rebuilds each entry with Itinerary.CREATOR. A length of -1
        // yields null, so a null list survives the round trip.
        itineraries = in.createTypedArrayList(Itinerary.CREATOR);
    }

    public static final Creator<Root> CREATOR = new Creator<Root>() {
        @Override
        public Root createFromParcel(Parcel in) {
            return new Root(in);
        }

        @Override
        public Root[] newArray(int size) {
            return new Root[size];
        }
    };
}
