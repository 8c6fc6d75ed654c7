/*
 * Declares no fields. Its Parcel constructor reads nothing, and CREATOR supplies instances and
 * arrays when a Parcel holds one.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * The operation of a check-in list reply; read by no screen yet.
 */
public class Operation extends ReflectiveParcelable implements Parcelable {

    public Operation() {
    }

    protected Operation(Parcel in) {
    }

    /**
     * Android looks up this static field by name whenever an Operation is unparceled, including
     * inside lists.
     */
    public static final Creator<Operation> CREATOR = new Creator<Operation>() {
        @Override
        public Operation createFromParcel(Parcel in) {
            return new Operation(in);
        }

        @Override
        public Operation[] newArray(int size) {
            return new Operation[size];
        }
    };
}
