/*
 * Holds a card type and its description as strings and parcels them in a fixed order: type first,
 * then description.
 */
package com.quanevo.mobile.model.quanevo.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * A credit card type accepted for payment.
 */
public class Card extends ReflectiveParcelable implements Parcelable {

    private String type;
    private String description;

    public Card() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Card(Parcel); swapping these two lines would swap type and
        // description on the receiving side.
        dest.writeString(type);
        dest.writeString(description);
    }

    protected Card(Parcel in) {
        type = in.readString();
        description = in.readString();
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
