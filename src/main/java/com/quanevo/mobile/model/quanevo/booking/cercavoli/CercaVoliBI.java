/*
 * Holds search inputs as strings (origin, destination, trip type, two dates, four passenger counts
 * and a version36 value) and moves them through a Parcel. Two groups of constants give fixed
 * strings for the trip type and for a passenger type, but nothing in this class checks that Type
 * holds one of them. writeToParcel and the Parcel constructor handle the ten strings in the same
 * order, with version36 last, and neither touches superclass data.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class CercaVoliBI extends ReflectiveParcelable implements Parcelable {
    /**
     * Type is a plain String, so compare getType() against these literals with equals. The setter
     * accepts any value, including null.
     */
    public static final String TYPE_ANDATA = "Outbound";
    public static final String TYPE_ANDATA_RITORNO = "Return";

    public static final String PASS_TYPE_YOUNG = "youth";
    public static final String PASS_TYPE_NORMALS = "none";

    public static final String PASS_TYPE_SICILY = "sicily";
    /**
     * Declared apart from the other fields but parcelled last, after YouthPassengerNumber, on both
     * the write and read sides.
     */
    private String version36;

    public String getVersion36() {
        return version36;
    }

    public void setVersion36(String version36) {
        this.version36 = version36;
    }


    private String Origin;
    private String Destination;
    private String Type;
    private String DepartureDate;
    private String ReturnDate;
    /**
     * Passenger counts are strings, not ints. A caller must parse them, and a null or non-numeric
     * value is stored and parcelled unchanged.
     */
    private String AdultPassengerNumber;
    private String ChildPassengerNumber;
    private String InfantPassengerNumber;
    private String YouthPassengerNumber;

    /**
     * Explicit because the Parcel constructor below would otherwise leave the class without a
     * no-argument constructor.
     */
    public CercaVoliBI() {
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public String getAdultPassengerNumber() {
        return AdultPassengerNumber;
    }

    public void setAdultPassengerNumber(String adultPassengerNumber) {
        AdultPassengerNumber = adultPassengerNumber;
    }

    public String getChildPassengerNumber() {
        return ChildPassengerNumber;
    }

    public void setChildPassengerNumber(String childPassengerNumber) {
        ChildPassengerNumber = childPassengerNumber;
    }

    public String getInfantPassengerNumber() {
        return InfantPassengerNumber;
    }

    public void setInfantPassengerNumber(String infantPassengerNumber) {
        InfantPassengerNumber = infantPassengerNumber;
    }

    public String getYouthPassengerNumber() {
        return YouthPassengerNumber;
    }

    public void setYouthPassengerNumber(String youthPassengerNumber) {
        YouthPassengerNumber = youthPassengerNumber;
    }

    /**
     * Reads the ten strings in write order. Since version36 is last on both sides, a new field
     * must be inserted at the same position in this constructor and in writeToParcel, or every
     * later value shifts by one.
     */
    protected CercaVoliBI(Parcel in) {

        Origin = in.readString();
        Destination = in.readString();
        Type = in.readString();

        DepartureDate = in.readString();
        ReturnDate = in.readString();

        AdultPassengerNumber = in.readString();
        ChildPassengerNumber = in.readString();
        InfantPassengerNumber = in.readString();
        YouthPassengerNumber = in.readString();
        version36 = in.readString();
    }

    /**
     * Writes nothing for the superclass, and the constructor reads nothing for it, so the two
     * sides stay aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Origin);
        dest.writeString(Destination);
        dest.writeString(Type);

        dest.writeString(DepartureDate);
        dest.writeString(ReturnDate);

        dest.writeString(AdultPassengerNumber);
        dest.writeString(ChildPassengerNumber);
        dest.writeString(InfantPassengerNumber);
        dest.writeString(YouthPassengerNumber);
        dest.writeString(version36);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<CercaVoliBI> CREATOR = new Creator<CercaVoliBI>() {
        @Override
        public CercaVoliBI createFromParcel(final Parcel input) {
            return new CercaVoliBI(input);
        }

        @Override
        public CercaVoliBI[] newArray(final int size) {
            return new CercaVoliBI[size];
        }
    };

}
