/*
 * Bundles a Head, an error string and two groups of flights, direct and transict, into one
 * Parcelable object. It also exposes status names as string constants with matching static
 * getters. writeToParcel and the Parcel constructor handle head, error, directflights and
 * transictflights in that order. Each status getter returns the same text as one of the constants.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Flightstatus extends ReflectiveParcelable implements Parcelable {

    /**
     * Status names are compared as text. Each STATO_ constant has a getter below that returns the
     * identical string, so either can be used with equals.
     */
    public static final String STATO_ATTERRATO = "Landed";
    public static final String STATO_DEFAULT = "Default";
    public static final String STATO_IN_ARRIVO = "Landing";
    public static final String STATO_IN_PARTENZA = "Departing";
    public static final String STATO_IN_VOLO = "Flying";
    public static final String STATO_PRE_PARTENZA = "BeforeOfDeparture";

    private Head head;

    private String error;

    private Directflights directflights;

    private Transictflights transictflights;

    public Head getHead() {
    	return head;
    }

    public void setHead(Head head) {
    	this.head = head;
    }

    public String getError() {
    	return error;
    }

    public void setError(String error) {
    	this.error = error;
    }

    public Directflights getDirectflights() {
    	return directflights;
    }

    public void setDirectflights(Directflights directflights) {
    	this.directflights = directflights;
    }

    public Transictflights getTransictflights() {
    	return transictflights;
    }

    public void setTransictflights(Transictflights transictflights) {
    	this.transictflights = transictflights;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only transictflights receives the caller's flags; the others use 0. Null nested objects
        // are written as null markers.
        out.writeParcelable(head, 0);
        out.writeString(error);
        out.writeParcelable(directflights, 0);
        out.writeParcelable(transictflights, flags);
    }



    public static final Creator<Flightstatus> CREATOR = new Creator<Flightstatus>() {
        public Flightstatus createFromParcel(Parcel in) {
            return new Flightstatus(in);
        }

        public Flightstatus[] newArray(int size) {
            return new Flightstatus[size];
        }
    };

    public Flightstatus() {

    }

    /**
     * Reads in write order. Changing the order in one method without the other would misalign
     * every later field.
     */
    private Flightstatus(Parcel in) {
        head = in.readParcelable(Head.class.getClassLoader());
        error = in.readString();
        directflights = in.readParcelable(Directflights.class.getClassLoader());
        transictflights = in.readParcelable(Transictflight.class.getClassLoader());
    }

    //Stati per IN PARTENZA
    public static String getStatoInPartenza() {
        return "Departing";
    }
    /**
     * Returns the same text as STATO_DEFAULT. These getters return literals, so editing a constant
     * does not change its getter.
     */
    public static String getStatoDefault() {
        return "Default";
    }
    public static String getStatoPrePartenza() {
        return "BeforeOfDeparture";
    }
    //Stati per IN VOLO
    public static String getStatoInVolo() {
        return "Flying";
    }
    //Stati per IN ARRIVO
    public static String getStatoInArrivo() {
        return "Landing";
    }
    //Stati per ARRIVATO
    public static String getStatoAtterrato() {
        return "Landed";
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
