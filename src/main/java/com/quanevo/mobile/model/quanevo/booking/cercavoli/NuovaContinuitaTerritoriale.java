/*
 * Holds a url string and a list of ButtonContinuitaTerritoriale, parcelling the url first and then
 * the list, with each element rebuilt through the button class's CREATOR.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NuovaContinuitaTerritoriale extends ReflectiveParcelable implements Parcelable {
    private String url;
    /**
     * Has no initializer, so it is null until set, and a list written as null reads back as null.
     */
    private ArrayList<ButtonContinuitaTerritoriale> buttonlist;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this object's list.
     */
    public ArrayList<ButtonContinuitaTerritoriale> getButtons() {
        return buttonlist;
    }

    public void setButtons(ArrayList<ButtonContinuitaTerritoriale> buttonlist) {
        this.buttonlist = buttonlist;
    }

    /**
     * Protected, with no other constructor declared, so instances come from CREATOR or from
     * subclasses. It reads the url before the list, matching writeToParcel.
     */
    protected NuovaContinuitaTerritoriale(Parcel in) {
        super(in);
        url = in.readString();
        buttonlist = in.createTypedArrayList(ButtonContinuitaTerritoriale.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeTypedList(buttonlist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NuovaContinuitaTerritoriale> CREATOR = new Creator<NuovaContinuitaTerritoriale>() {
        @Override
        public NuovaContinuitaTerritoriale createFromParcel(Parcel in) {
            return new NuovaContinuitaTerritoriale(in);
        }

        @Override
        public NuovaContinuitaTerritoriale[] newArray(int size) {
            return new NuovaContinuitaTerritoriale[size];
        }
    };
}
