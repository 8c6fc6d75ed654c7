/*
 * Wraps a single hash string and makes it Parcelable. The Parcel holds just that one string,
 * written by writeToParcel and read back by the Parcel constructor through CREATOR.
 */
package com.quanevo.mobile.model.quanevo.airports;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ListaAeroportiBI extends ReflectiveParcelable implements Parcelable {

    private String hash;

    /**
     * 
     * @return
     *     The hash
     */
    public String getHash() {
        return hash;
    }

    /**
     * 
     * @param hash
     *     The hash
     */
    public void setHash(String hash) {
        this.hash = hash;
    }

    public static final Creator<ListaAeroportiBI> CREATOR = new Creator<ListaAeroportiBI>() {
        @Override
        public ListaAeroportiBI createFromParcel(Parcel in) {
            return new ListaAeroportiBI(in);
        }

        @Override
        public ListaAeroportiBI[] newArray(int size) {
            return new ListaAeroportiBI[size];
        }
    };

    public ListaAeroportiBI() {
    }

    protected ListaAeroportiBI(Parcel in) {
        // Must read exactly what writeToParcel writes, so a new field has to be added at the same
        // position in both places.
        hash = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
