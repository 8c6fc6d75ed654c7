/*
 * Wraps one Airportlist and makes it Parcelable, writing it with writeValue and reading it back
 * with readValue through CREATOR.
 */
package com.quanevo.mobile.model.quanevo.airports;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class ListaAeroportiBO extends QuanevoBOBaseBean implements Parcelable {

    /**
     * Defaults to an empty Airportlist, so getAirportlist is non-null on a newly built object
     * unless it is set to null.
     */
    private Airportlist airportlist = new Airportlist();

    /**
     * 
     * @return
     *     The airportlist
     */
    public Airportlist getAirportlist() {
        return airportlist;
    }

    /**
     * 
     * @param airportlist
     *     The airportlist
     */
    public void setAirportlist(Airportlist airportlist) {
        this.airportlist = airportlist;
    }

    public static final Creator<ListaAeroportiBO> CREATOR = new Creator<ListaAeroportiBO>() {
        @Override
        public ListaAeroportiBO createFromParcel(Parcel in) {
            return new ListaAeroportiBO(in);
        }

        @Override
        public ListaAeroportiBO[] newArray(int size) {
            return new ListaAeroportiBO[size];
        }
    };

    public ListaAeroportiBO() {
    }

    protected ListaAeroportiBO(Parcel in) {
        // writeValue records a type tag and, for a Parcelable, its class name, so readValue can
        // rebuild the Airportlist or return null. The Airportlist class loader lets that class be
        // found.
        airportlist = (Airportlist) in.readValue(Airportlist.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(airportlist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
