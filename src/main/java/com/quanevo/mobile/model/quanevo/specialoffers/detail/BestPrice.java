/*
 * One date and price pair of an offer, plus display state. It travels as a Parcelable inside the
 * bestPrices list of the detail Offer.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * Best price of an offer on one date (yyyy-MM-dd); type and the selection flags are set by the
 * screen.
 */
public class BestPrice extends ReflectiveParcelable implements Parcelable {

    private String date;
    /**
     * The price is kept as the text received. Nothing here parses it as a number.
     */
    private String price;
    /**
     * No values for type are defined here. Its meaning comes from whatever code calls setType.
     */
    private int type;
    private boolean selected;
    /**
     * selected and selectedByDefault are independent flags. Nothing here keeps a list to a single
     * selected entry.
     */
    private boolean selectedByDefault;

    public BestPrice() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedByDefault() {
        return selectedByDefault;
    }

    public void setSelectedByDefault(boolean selectedByDefault) {
        this.selectedByDefault = selectedByDefault;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five values in this order: date, price, type, selected, selectedByDefault. The
        // Parcel constructor reads the same five values in the same order, so any new field must
        // be added at the same position in both.
        dest.writeString(date);
        dest.writeString(price);
        dest.writeInt(type);
        // Each boolean goes in as one byte, 1 or 0. On read, any non-zero byte means true.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (selectedByDefault ? 1 : 0));
    }

    protected BestPrice(Parcel in) {
        date = in.readString();
        price = in.readString();
        type = in.readInt();
        selected = in.readByte() != 0;
        selectedByDefault = in.readByte() != 0;
    }

    public static final Creator<BestPrice> CREATOR = new Creator<BestPrice>() {
        @Override
        public BestPrice createFromParcel(Parcel in) {
            return new BestPrice(in);
        }

        @Override
        public BestPrice[] newArray(int size) {
            return new BestPrice[size];
        }
    };
}
