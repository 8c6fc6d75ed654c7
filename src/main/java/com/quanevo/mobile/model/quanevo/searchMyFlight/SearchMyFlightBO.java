/*
 * Holds the search reply, made of the root with its itineraries plus the inherited error, and
 * moves both through a Parcel.
 */
package com.quanevo.mobile.model.quanevo.searchMyFlight;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

/**
 * Reply of MyFlights/Search.
 */
public class SearchMyFlightBO extends QuanevoBOBaseBean implements Parcelable {

    private Root root;

    public SearchMyFlightBO() {
    }

    public Root getRoot() {
        return root;
    }

    public void setRoot(Root root) {
        this.root = root;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Root is written before error, and the Parcel constructor reads them in the same order.
        // Swapping either side would misread the data.
        dest.writeParcelable(root, flags);
        dest.writeParcelable(error, flags);
    }

    protected SearchMyFlightBO(Parcel in) {
        // Each readParcelable gets the class loader of the type it rebuilds. Either field comes
        // back null if it was null when written.
        root = in.readParcelable(Root.class.getClassLoader());
        error = in.readParcelable(com.quanevo.mobile.model.quanevo.Error.class.getClassLoader());
    }

    public static final Creator<SearchMyFlightBO> CREATOR = new Creator<SearchMyFlightBO>() {
        @Override
        public SearchMyFlightBO createFromParcel(Parcel in) {
            return new SearchMyFlightBO(in);
        }

        @Override
        public SearchMyFlightBO[] newArray(int size) {
            return new SearchMyFlightBO[size];
        }
    };
}
