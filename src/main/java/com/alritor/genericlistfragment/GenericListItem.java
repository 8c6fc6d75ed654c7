/*
 * Parcelable pair of title and subtitle used as the row model for the generic list; the parcel
 * constructor reads the two strings in the same order writeToParcel writes them, so the two must
 * change together.
 */
package com.alritor.genericlistfragment;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericListItem implements Parcelable {

    private String title;
    private String subtitle;

    public GenericListItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    protected GenericListItem(android.os.Parcel in) {
        title = in.readString();
        subtitle = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GenericListItem> CREATOR = new Creator<GenericListItem>() {
        @Override
        public GenericListItem createFromParcel(android.os.Parcel in) {
            return new GenericListItem(in);
        }

        @Override
        public GenericListItem[] newArray(int size) {
            return new GenericListItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {

        // The cast throws ClassCastException for any object that is not a GenericListItem; a null
        // argument passes the cast and returns false below.
        GenericListItem item = (GenericListItem) o;

        if( item == null) return false;
        String tmpTitle = item.getTitle();
        String tmpSubtitle = item.getSubtitle();

        // Two items are equal when their titles match, or else their subtitles match, ignoring an
        // empty value on the argument side: ("A", "x") equals ("A", "y").
        if(tmpTitle!=null && title!=null && !tmpTitle.equals("") && title.equals(tmpTitle)) return true;
        if(tmpSubtitle!=null && subtitle!=null && !tmpSubtitle.equals("") && subtitle.equals(tmpSubtitle)) return true;

        return false;
    }
}
