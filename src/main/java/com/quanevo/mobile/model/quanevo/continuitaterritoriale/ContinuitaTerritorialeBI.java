/*
 * Holds two string values, accepted and version36, and moves them across Android Parcels.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, accepted then
 * version36, or the values come back swapped.
 */
package com.quanevo.mobile.model.quanevo.continuitaterritoriale;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ContinuitaTerritorialeBI extends ReflectiveParcelable implements Parcelable {

    /**
     * These are text constants, not booleans, so anything compared against them must match the
     * exact lowercase strings; a value such as "TRUE" would equal neither.
     */
    public static final String CONT_TERRITORIALE_SI = "true";

    public static final String CONT_TERRITORIALE_NO = "false";

    private String version36;
    private String accepted;

    public String getVersion36() {
        return version36;
    }

    public void setVersion36(String version36) {
        this.version36 = version36;
    }

    public ContinuitaTerritorialeBI() {
    }

    public String getAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    /**
     * Reads back in the same order writeToParcel writes, which is the reverse of the field
     * declaration order; readString yields null for a field that was written as null.
     */
    protected ContinuitaTerritorialeBI(Parcel in) {
        accepted = in.readString();
        version36 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accepted);
        dest.writeString(version36);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContinuitaTerritorialeBI> CREATOR = new Creator<ContinuitaTerritorialeBI>() {
        @Override
        public ContinuitaTerritorialeBI createFromParcel(Parcel in) {
            return new ContinuitaTerritorialeBI(in);
        }

        @Override
        public ContinuitaTerritorialeBI[] newArray(int size) {
            return new ContinuitaTerritorialeBI[size];
        }
    };
}
