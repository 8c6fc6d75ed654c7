/*
 * Holds a list of Airport objects together with hash and changed strings, and moves them across
 * Parcels. writeToParcel and the Parcel constructor use the same order: a presence byte for the
 * list, the list itself when present, then hash and changed. CREATOR routes Parcel reads into that
 * constructor.
 */
package com.quanevo.mobile.model.quanevo.airports;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Airportlist extends ReflectiveParcelable implements Parcelable {

    /**
     * The list starts empty and hash starts as an empty string, while changed starts null.
     */
    private List<Airport> airports = new ArrayList<Airport>();
    private String hash = "";
    private String changed;

    /**
     * 
     * @return
     *     The airports
     */
    public List<Airport> getAirports() {
        return airports;
    }

    /**
     * 
     * @param airports
     *     The airports
     */
    public void setAirports(List<Airport> airports) {
        this.airports = airports;
    }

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

    /**
     *
     * @return
     *     The changed
     */
    public String getChanged() {
        return changed;
    }

    /**
     *
     * @param changed
     *     The changed
     */
    public void setChanged(String changed) {
        this.changed = changed;
    }

    public static final Creator<Airportlist> CREATOR = new Creator<Airportlist>() {
        @Override
        public Airportlist createFromParcel(Parcel in) {
            return new Airportlist(in);
        }

        @Override
        public Airportlist[] newArray(int size) {
            return new Airportlist[size];
        }
    };

    public Airportlist() {

    }

    protected Airportlist(Parcel in) {
        // A flag of 0x01 means a list follows, and any other byte yields a null list, so a null
        // written by writeToParcel comes back null rather than empty.
        if (in.readByte() == 0x01) {
            airports = new ArrayList<Airport>();
            in.readList(airports, Airport.class.getClassLoader());
        } else {
            airports = null;
        }
        hash = in.readString();
        changed = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (airports == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList tags each element, and readList rebuilds them with the Airport class
            // loader.
            dest.writeList(airports);
        }
        dest.writeString(hash);
        dest.writeString(changed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
