/*
 * Wraps a single RootAvailability and parcels only that reference. Nothing from QuanevoBOBaseBean
 * travels with it.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class EmptyDayBO  extends QuanevoBOBaseBean  implements Parcelable {
    /**
     * Starts null, and nothing here creates a default value.
     */
    private RootAvailability root;

    public EmptyDayBO() {
    }

    public RootAvailability getRoot() {
        return root;
    }

    public void setRoot(RootAvailability root) {
        this.root = root;
    }

    /**
     * Only root crosses the Parcel; nothing from QuanevoBOBaseBean is written or read.
     */
    public EmptyDayBO(Parcel in) {
        root = in.readParcelable(Root.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null root is written as null and reads back as null. Otherwise the class name stored
        // by writeParcelable decides which type is rebuilt.
        dest.writeParcelable(root, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmptyDayBO> CREATOR = new Creator<EmptyDayBO>() {
        @Override
        public EmptyDayBO createFromParcel(Parcel in) {
            return new EmptyDayBO(in);
        }

        @Override
        public EmptyDayBO[] newArray(int size) {
            return new EmptyDayBO[size];
        }
    };
}
