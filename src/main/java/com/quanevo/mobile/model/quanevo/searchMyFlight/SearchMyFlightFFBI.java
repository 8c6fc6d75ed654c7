/*
 * One lookup entry of the my-flights search form. It is made of three strings that travel as a
 * Parcelable and are collected in a SearchMyFlightList.
 */
package com.quanevo.mobile.model.quanevo.searchMyFlight;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * One booking to look up: passenger names and reservation code.
 */
public class SearchMyFlightFFBI extends ReflectiveParcelable implements Parcelable {

    private String firstName;
    private String lastName;
    /**
     * Nothing here ties the reservation code to the names, and any of the three fields may stay
     * null.
     */
    private String reservationCode;

    public SearchMyFlightFFBI() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getReservationCode() {
        return reservationCode;
    }

    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is first name, then last name, then reservation code. The Parcel constructor
        // reads them in this order, so a new field must go in the same position in both places.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(reservationCode);
    }

    protected SearchMyFlightFFBI(Parcel in) {
        // readString returns null for a string written as null, so unset fields stay unset after
        // the round trip.
        firstName = in.readString();
        lastName = in.readString();
        reservationCode = in.readString();
    }

    public static final Creator<SearchMyFlightFFBI> CREATOR = new Creator<SearchMyFlightFFBI>() {
        @Override
        public SearchMyFlightFFBI createFromParcel(Parcel in) {
            // Rebuilds one entry. SearchMyFlightList calls this for each item through
            // createTypedArrayList.
            return new SearchMyFlightFFBI(in);
        }

        @Override
        public SearchMyFlightFFBI[] newArray(int size) {
            return new SearchMyFlightFFBI[size];
        }
    };
}
