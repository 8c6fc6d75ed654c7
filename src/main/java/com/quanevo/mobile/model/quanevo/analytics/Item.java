package com.quanevo.mobile.model.quanevo.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * One analytics context-data entry sent by the server inside adb: a key and its value.
 */
public class Item extends ReflectiveParcelable implements Parcelable {

    private String key;
    private String value;

    public Item() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    protected Item(Parcel in) {
        key = in.readString();
        value = in.readString();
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
