/*
 * Has no fields. Its Parcel constructor reads nothing, so one rebuilt through CREATOR is just an
 * empty Item.
 */
package com.quanevo.mobile.model.quanevo.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * One analytics item of adb; no screen reads its content yet.
 */
public class Item extends ReflectiveParcelable implements Parcelable {

    public Item() {
    }

    protected Item(Parcel in) {
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
