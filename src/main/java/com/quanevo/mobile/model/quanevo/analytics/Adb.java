/*
 * Holds a section string and a list of Item objects and makes them Parcelable. writeToParcel
 * writes section, then the typed list, and the Parcel constructor reads them in that same order
 * using Item.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Adb implements Parcelable {

    private List<Item> items;

    private String section;


    /**
     *
     * @return
     *     The items
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     *
     * @param items
     *     The items
     */
    public void setItems(List<Item> Items) {
        items = Items;
    }

    /**
     *
     * @return
     *     The section
     */
    public String getSection() {
        return section;
    }

    /**
     *
     * @param section
     *     The section
     */
    public void setSection(String section) {
        this.section = section;
    }


    public static final Creator<Adb> CREATOR = new Creator<Adb>() {
        @Override
        public Adb createFromParcel(Parcel in) {
            return new Adb(in);
        }

        @Override
        public Adb[] newArray(int size) {
            return new Adb[size];
        }
    };

    public Adb() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.section);
        // writeTypedList writes the element count and then each Item without class names, so the
        // reader must supply Item.CREATOR. A null list is written as -1 and read back as null.
        dest.writeTypedList(items);
    }

    protected Adb(Parcel in) {
        this.section = in.readString();
        items = in.createTypedArrayList(Item.CREATOR);
    }

}
