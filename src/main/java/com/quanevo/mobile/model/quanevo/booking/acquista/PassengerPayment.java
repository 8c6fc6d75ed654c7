/*
 * Stores passenger counts and fares as strings: adult, youth, child and infant fares, counts of
 * youths, adults, children and infants, and an adult price. Plain accessors read and write them.
 * writeToParcel and the Parcel constructor carry only four of the nine fields (realnumadults,
 * adultPrice, numchild and numinfant) in that order, and CREATOR links the platform to the
 * constructor.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerPayment extends ReflectiveParcelable implements Parcelable {

    /**
     * Every value, counts included, is kept as a String, so any arithmetic on them needs parsing
     * first; null means the value was never set.
     */
    private String adultfare;
    private String numyouths;
    private String youthfare;
    private String childfare;
    private String infantfare;
    private String realnumadults;
    private String adultPrice;
    private String numchild;
    private String numinfant;

    public PassengerPayment() {
    }

    //Getters e Setters

    public String getAdultfare() {
        return adultfare;
    }

    public void setAdultfare(String adultfare) {
        this.adultfare = adultfare;
    }

    public String getNumyouths() {
        return numyouths;
    }

    public void setNumyouths(String numyouths) {
        this.numyouths = numyouths;
    }

    public String getYouthfare() {
        return youthfare;
    }

    public void setYouthfare(String youthfare) {
        this.youthfare = youthfare;
    }

    public String getChildfare() {
        return childfare;
    }

    public void setChildfare(String childfare) {
        this.childfare = childfare;
    }

    public String getInfantfare() {
        return infantfare;
    }

    public void setInfantfare(String infantfare) {
        this.infantfare = infantfare;
    }

    public String getRealNumadults() {
        return realnumadults;
    }

    public void setRealNumadults(String realnumadults) {
        this.realnumadults = realnumadults;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
    }

    public String getNumchild() {
        return numchild;
    }

    public void setNumchild(String numchild) {
        this.numchild = numchild;
    }

    public String getNuminfant() {
        return numinfant;
    }

    public void setNuminfant(String numinfant) {
        this.numinfant = numinfant;
    }

    /**
     * Writes four strings. The Parcel constructor must read the same four in the same order, so a
     * field added here needs a matching readString there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realnumadults);
        dest.writeString(this.adultPrice);
        dest.writeString(this.numchild);
        dest.writeString(this.numinfant);
    }

    /**
     * After unmarshalling, adultfare, numyouths, youthfare, childfare and infantfare keep their
     * default null because the parcel holds nothing for them.
     */
    protected PassengerPayment(Parcel in) {
        this.realnumadults = in.readString();
        this.adultPrice = in.readString();
        this.numchild = in.readString();
        this.numinfant = in.readString();
    }

    public static final Parcelable.Creator<PassengerPayment> CREATOR = new Parcelable.Creator<PassengerPayment>() {
        @Override
        public PassengerPayment createFromParcel(Parcel source) {
            return new PassengerPayment(source);
        }

        @Override
        public PassengerPayment[] newArray(int size) {
            return new PassengerPayment[size];
        }
    };

    /**
     * 0 means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
