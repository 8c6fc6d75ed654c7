/*
 * Moves a ping reply between Android components as a Parcelable. writeToParcel writes the
 * inherited error field, and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.quanevo.mobile.model.quanevo.ping;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

/**
 * Reply of the ping call; only the error is read.
 */
public class PingBO extends QuanevoBOBaseBean implements Parcelable {

    public PingBO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The error is the only value written, so the Parcel constructor must read exactly one
        // parcelable and nothing more.
        dest.writeParcelable(error, flags);
    }

    protected PingBO(Parcel in) {
        // The Error class loader lets readParcelable rebuild the nested object, and an error
        // written as null comes back as null.
        error = in.readParcelable(com.quanevo.mobile.model.quanevo.Error.class.getClassLoader());
    }

    public static final Creator<PingBO> CREATOR = new Creator<PingBO>() {
        @Override
        public PingBO createFromParcel(Parcel in) {
            return new PingBO(in);
        }

        @Override
        public PingBO[] newArray(int size) {
            return new PingBO[size];
        }
    };
}
