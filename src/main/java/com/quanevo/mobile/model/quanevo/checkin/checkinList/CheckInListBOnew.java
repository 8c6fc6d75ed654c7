/*
 * Top-level check-in list object holding a pnr string, the list of Passengers, an Operation and an
 * Adb object from the analytics package, all reached through getters and setters. It is
 * Parcelable: the passengers travel as a typed list rebuilt through Passenger.CREATOR. Each
 * Passenger in turn rebuilds its passengerDetail and Segments, so the nested passenger data moves
 * together in one parcel.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;
import com.quanevo.mobile.model.quanevo.analytics.Adb;

import java.util.List;

public class CheckInListBOnew extends QuanevoBOBaseBean implements Parcelable {


    /**
     * Used by readParcelable and createTypedArrayList to turn parcel data back into instances;
     * newArray lets typed arrays of this class be created.
     */
    public static final Creator<CheckInListBOnew> CREATOR = new Creator<CheckInListBOnew>() {
        @Override
        public CheckInListBOnew createFromParcel(Parcel in) {
            return new CheckInListBOnew(in);
        }

        @Override
        public CheckInListBOnew[] newArray(int size) {
            return new CheckInListBOnew[size];
        }
    };

    /**
     * @return The passengers
     */
    public List<Passenger> getPassengers() {
        return passengers;
    }

    /**
     * @param passengers The passengers
     */
    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    /**
     * @return The pnr
     */
    public String getPnr() {
        return pnr;
    }


    /**
     * @param pnr The PNR
     */
    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    /**
     * @return The operation
     */
    public Operation getOperation() {
        return operation;
    }

    /**
     * @param operation The operation
     */
    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    /**
     * @return The adb
     */
    public Adb getAdb() {
        return adb;
    }

    /**
     * @param adb The adb
     */
    public void setAdb(Adb adb) {
        this.adb = adb;
    }

    private String pnr;

    private List<Passenger> passengers;

    private Operation operation;
    private Adb adb;


    /**
     * Reads pnr, then the passenger list, then operation, in the same order that writeToParcel
     * writes these fields. createTypedArrayList returns null when a null list was written, so a
     * null passengers list survives the round trip.
     */
    protected CheckInListBOnew(Parcel in) {
        pnr = in.readString();
        passengers = in.createTypedArrayList(Passenger.CREATOR);
        // Operation's class loader lets readParcelable locate Operation's CREATOR. A null
        // operation written with writeParcelable comes back as null.
        operation = in.readParcelable(Operation.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pnr);
        dest.writeTypedList(passengers);
        dest.writeParcelable(operation, flags);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates an empty instance for code that fills it through the setters; every field starts
     * null.
     */
    public CheckInListBOnew() {

    }
}
