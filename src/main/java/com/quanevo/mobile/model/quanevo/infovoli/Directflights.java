/*
 * Wraps a list of Flightlist objects so it can travel in a Parcel, writing and reading the list as
 * a typed list.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Directflights extends ReflectiveParcelable implements Parcelable {

    /**
     * Starts as an empty list, so getFlightlist is non-null unless setFlightlist is given null.
     */
    private List<Flightlist> flightlist = new ArrayList<Flightlist>();

    public Directflights() {
    }

    public List<Flightlist> getFlightlist() {
    	return flightlist;
    }

    public void setFlightlist(List<Flightlist> flightlist) {
    	this.flightlist = flightlist;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(flightlist);
    }

    public static final Creator<Directflights> CREATOR = new Creator<Directflights>() {
        public Directflights createFromParcel(Parcel in) {
            return new Directflights(in);
        }

        public Directflights[] newArray(int size) {
            return new Directflights[size];
        }
    };

    private Directflights(Parcel in) {
        // Fills the list in place. This works because the field initializer has already created
        // the list before the constructor body runs.
        in.readTypedList(flightlist, Flightlist.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
