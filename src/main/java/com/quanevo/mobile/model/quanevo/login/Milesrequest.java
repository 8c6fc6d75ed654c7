/*
 * Holds a list of ticket prefixes and the last operation result, and parcels both: the list as a
 * string list, then the result string.
 */
package com.quanevo.mobile.model.quanevo.login;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Miles claim data: the accepted ticket prefixes (never null, the DOM binder adds to it) and
 * the result of the last claim.
 */
public class Milesrequest extends ReflectiveParcelable implements Parcelable {

    /**
     * Starts as an empty list so callers can add to it straight away; setPrefixes and the Parcel
     * constructor can still replace it, and setPrefixes(null) leaves it null.
     */
    private List<String> prefixes = new ArrayList<String>();
    private String lastoperationresult;

    public Milesrequest() {
    }

    public List<String> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(List<String> prefixes) {
        this.prefixes = prefixes;
    }

    public String getLastoperationresult() {
        return lastoperationresult;
    }

    public void setLastoperationresult(String lastoperationresult) {
        this.lastoperationresult = lastoperationresult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and createStringArrayList returns null for it.
        dest.writeStringList(prefixes);
        dest.writeString(lastoperationresult);
    }

    protected Milesrequest(Parcel in) {
        // Replaces the initial empty list with a new list read from the Parcel, or null if null
        // was written.
        prefixes = in.createStringArrayList();
        lastoperationresult = in.readString();
    }

    public static final Creator<Milesrequest> CREATOR = new Creator<Milesrequest>() {
        @Override
        public Milesrequest createFromParcel(Parcel in) {
            return new Milesrequest(in);
        }

        @Override
        public Milesrequest[] newArray(int size) {
            return new Milesrequest[size];
        }
    };
}
