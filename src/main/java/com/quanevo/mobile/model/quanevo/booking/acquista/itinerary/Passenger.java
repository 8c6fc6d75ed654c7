/*
 * Holds first and last name and sends them through a Parcel in that order. It shares its simple
 * name with the purchase-summary passenger, which also carries tickets, but it is a separate
 * class.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * A passenger of a booked itinerary.
 */
public class Passenger extends ReflectiveParcelable implements Parcelable {

    private String firstname;
    private String lastname;

    public Passenger() {
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstname);
        dest.writeString(lastname);
    }

    /**
     * Reads firstname, then lastname, the same order writeToParcel writes.
     */
    protected Passenger(Parcel in) {
        firstname = in.readString();
        lastname = in.readString();
    }

    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
