/*
 * Holds a member's profile and miles figures as ten strings and moves them between components
 * through a Parcel. A Parcel is read back by position, so writeToParcel and the Parcel constructor
 * must list the fields in the same order. CREATOR is the hook Android uses to rebuild Customer
 * objects. Every number, date and tier stays as text, so no arithmetic or date parsing happens in
 * this class.
 */
package com.quanevo.mobile.model.quanevo.login;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * The logged-in MilleMiglia member: name, tier, miles balances, card expiry, email and gender.
 */
public class Customer extends ReflectiveParcelable implements Parcelable {

    private String userfirstname;
    private String userlastname;
    private String club;
    /**
     * Miles figures such as this one are kept as the received text; parse them before adding or
     * comparing them.
     */
    private String remainingtotal;
    private String earnedtotalqualified;
    private String qualifyingflights;
    private String spenttotal;
    /**
     * Expiry date text as received; no date parsing happens here.
     */
    private String expirationdate;
    private String email;
    private String gender;

    public Customer() {
    }

    public String getUserfirstname() {
        return userfirstname;
    }

    public void setUserfirstname(String userfirstname) {
        this.userfirstname = userfirstname;
    }

    public String getUserlastname() {
        return userlastname;
    }

    public void setUserlastname(String userlastname) {
        this.userlastname = userlastname;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getRemainingtotal() {
        return remainingtotal;
    }

    public void setRemainingtotal(String remainingtotal) {
        this.remainingtotal = remainingtotal;
    }

    public String getEarnedtotalqualified() {
        return earnedtotalqualified;
    }

    public void setEarnedtotalqualified(String earnedtotalqualified) {
        this.earnedtotalqualified = earnedtotalqualified;
    }

    public String getQualifyingflights() {
        return qualifyingflights;
    }

    public void setQualifyingflights(String qualifyingflights) {
        this.qualifyingflights = qualifyingflights;
    }

    public String getSpenttotal() {
        return spenttotal;
    }

    public void setSpenttotal(String spenttotal) {
        this.spenttotal = spenttotal;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: it must match Customer(Parcel) line for line. Adding a
        // field means inserting it at the same position in both places.
        dest.writeString(userfirstname);
        dest.writeString(userlastname);
        dest.writeString(club);
        dest.writeString(remainingtotal);
        dest.writeString(earnedtotalqualified);
        dest.writeString(qualifyingflights);
        dest.writeString(spenttotal);
        dest.writeString(expirationdate);
        dest.writeString(email);
        dest.writeString(gender);
    }

    /**
     * Reads the ten strings back in write order; a missing or extra read would shift every later
     * field, for example putting email into gender.
     */
    protected Customer(Parcel in) {
        userfirstname = in.readString();
        userlastname = in.readString();
        club = in.readString();
        remainingtotal = in.readString();
        earnedtotalqualified = in.readString();
        qualifyingflights = in.readString();
        spenttotal = in.readString();
        expirationdate = in.readString();
        email = in.readString();
        gender = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel Customer.
     */
    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
