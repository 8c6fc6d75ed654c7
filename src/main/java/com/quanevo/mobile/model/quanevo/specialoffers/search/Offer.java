/*
 * Holds one special offer (an action, an id, a best-price string, and departure and arrival data)
 * and moves it through Android Parcels. writeToParcel lets ReflectiveParcelable write its data
 * first and then appends the five fields. The protected Parcel constructor calls super(in) and
 * reads the fields back in the same order, and CREATOR hands each Parcel to that constructor.
 */
package com.quanevo.mobile.model.quanevo.specialoffers.search;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.infovoli.uniform.Arrival;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Departure;

public class Offer extends ReflectiveParcelable implements Parcelable {

    private OfferAction offerAction;
    private String id;
    private String bestPrice;
    private Departure departure;
    private Arrival arrival;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBestPrice() {
        return bestPrice;
    }

    public void setBestPrice(String bestPrice) {
        this.bestPrice = bestPrice;
    }

    public Departure getDeparture() {
        return departure;
    }

    public void setDeparture(Departure departure) {
        this.departure = departure;
    }

    public Arrival getArrival() {
        return arrival;
    }

    public void setArrival(Arrival arrival) {
        this.arrival = arrival;
    }

    public OfferAction getOfferAction() {
        return offerAction;
    }

    public void setOfferAction(OfferAction offerAction) {
        this.offerAction = offerAction;
    }

    public Offer() {
    }

    @Override
    public int describeContents() {
        // 0 declares that no flattened content carries file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data goes first because the Parcel constructor reads it first through
        // super(in); reordering either side shifts every later read.
        super.writeToParcel(dest, flags);
        // Nested objects get flags 0 instead of the caller's flags; a null field is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.offerAction, 0);
        dest.writeString(this.id);
        dest.writeString(this.bestPrice);
        dest.writeParcelable(this.departure, 0);
        dest.writeParcelable(this.arrival, 0);
    }

    protected Offer(Parcel in) {
        super(in);
        // The class loader lets readParcelable find OfferAction's CREATOR; these five reads must
        // follow the write order exactly.
        this.offerAction = in.readParcelable(OfferAction.class.getClassLoader());
        this.id = in.readString();
        this.bestPrice = in.readString();
        this.departure = in.readParcelable(Departure.class.getClassLoader());
        this.arrival = in.readParcelable(Arrival.class.getClassLoader());
    }

    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
