package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * Header of a field set; the server data it carries is read by no screen yet.
 */
public class FieldHeader extends ReflectiveParcelable implements Parcelable {

    public FieldHeader() {
    }

    protected FieldHeader(Parcel in) {
    }

    public static final Creator<FieldHeader> CREATOR = new Creator<FieldHeader>() {
        @Override
        public FieldHeader createFromParcel(Parcel in) {
            return new FieldHeader(in);
        }

        @Override
        public FieldHeader[] newArray(int size) {
            return new FieldHeader[size];
        }
    };
}
