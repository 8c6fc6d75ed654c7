/*
 * Holds a PNR and two typed lists and sends them through a Parcel in the order pnr, passengers,
 * routes. Passenger here resolves to the passenger class in this same package, not the purchase
 * one, and each list is rebuilt with its element type's CREATOR.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

import java.util.List;

/**
 * A booked itinerary: its PNR, passengers and routes.
 */
public class Itinerary extends ReflectiveParcelable implements Parcelable {

    private String pnr;
    private List<Passenger> passengers;
    private List<Route> routes;

    public Itinerary() {
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pnr);
        // A null list is written as a marker that createTypedArrayList reads back as null; an
        // empty list comes back empty.
        dest.writeTypedList(passengers);
        dest.writeTypedList(routes);
    }

    protected Itinerary(Parcel in) {
        pnr = in.readString();
        // The read order must match the write order: pnr, then passengers, then routes.
        passengers = in.createTypedArrayList(Passenger.CREATOR);
        routes = in.createTypedArrayList(Route.CREATOR);
    }

    public static final Creator<Itinerary> CREATOR = new Creator<Itinerary>() {
        @Override
        public Itinerary createFromParcel(Parcel in) {
            return new Itinerary(in);
        }

        @Override
        public Itinerary[] newArray(int size) {
            return new Itinerary[size];
        }
    };
}
