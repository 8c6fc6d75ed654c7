/*
 * Holds the payer's name, last name and email as strings and parcels them in a fixed order that
 * the Parcel constructor mirrors.
 */
package com.quanevo.mobile.model.quanevo.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * The payer's data the server pre-fills on the payment form.
 */
public class PassengerPayment extends ReflectiveParcelable implements Parcelable {

    private String name;
    private String lastname;
    private String email;

    public PassengerPayment() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, lastname, email, and PassengerPayment(Parcel) reads it back the same
        // way; any new field must be added at the same position on both sides.
        dest.writeString(name);
        dest.writeString(lastname);
        dest.writeString(email);
    }

    protected PassengerPayment(Parcel in) {
        name = in.readString();
        lastname = in.readString();
        email = in.readString();
    }

    public static final Creator<PassengerPayment> CREATOR = new Creator<PassengerPayment>() {
        @Override
        public PassengerPayment createFromParcel(Parcel in) {
            return new PassengerPayment(in);
        }

        @Override
        public PassengerPayment[] newArray(int size) {
            return new PassengerPayment[size];
        }
    };
}
