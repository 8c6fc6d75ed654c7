/*
 * One entry of a ribbon tab: date, price, currency and a selected flag, all stored as strings.
 * getDate/setDate access tabDate. In both writeToParcel and the Parcel constructor the order after
 * the base class's part is date, price, currency, selected.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class RibbonItem extends ReflectiveParcelable implements Parcelable {

    private String tabDate = "";
    private String price = "";
    private String currency = "";
    /**
     * The selection is text with default "false", not a boolean, so readers get a string.
     */
    private String selected = "false";

    public RibbonItem() {
    }

    public String getDate() {
        return tabDate;
    }

    public void setDate(String date) {
        this.tabDate = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Reads after super(in), in writeToParcel's order. A null that was written replaces the field
     * defaults with null.
     */
    public RibbonItem(Parcel in) {
        super(in);
        this.tabDate = in.readString();
        this.price = in.readString();
        this.currency = in.readString();
        this.selected = in.readString();
    }


    public static final Creator<RibbonItem> CREATOR = new Creator<RibbonItem>() {
        @Override
        public RibbonItem createFromParcel(Parcel source) {
            return new RibbonItem(source);
        }

        @Override
        public RibbonItem[] newArray(int size) {
            return new RibbonItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror RibbonItem(Parcel): base part first, then date, price, currency, selected.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tabDate);
        dest.writeString(this.price);
        dest.writeString(this.currency);
        dest.writeString(this.selected);
    }
}
