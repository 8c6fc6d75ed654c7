/*
 * Wraps a single Root and parcels only that reference. The Parcel constructor is public, so it can
 * be called directly as well as through CREATOR.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class CercaVoliBO extends QuanevoBOBaseBean  implements Parcelable {
    private Root root;

    public CercaVoliBO() {
    }

    public Root getRoot() {
        return root;
    }

    public void setRoot(Root root) {
        this.root = root;
    }

    /**
     * Only root crosses the Parcel; nothing from QuanevoBOBaseBean is written or read here. The
     * Root class loader resolves the nested type.
     */
    public CercaVoliBO(Parcel in) {
        root = in.readParcelable(Root.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the data, so a null root is written as null
        // and reads back as null.
        dest.writeParcelable(root, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CercaVoliBO> CREATOR = new Creator<CercaVoliBO>() {
        @Override
        public CercaVoliBO createFromParcel(Parcel in) {
            return new CercaVoliBO(in);
        }

        @Override
        public CercaVoliBO[] newArray(int size) {
            return new CercaVoliBO[size];
        }
    };
}
