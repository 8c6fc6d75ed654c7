package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * One field of a field set; the server data it carries is read by no screen yet.
 */
public class Field extends ReflectiveParcelable implements Parcelable {

    public Field() {
    }

    protected Field(Parcel in) {
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
