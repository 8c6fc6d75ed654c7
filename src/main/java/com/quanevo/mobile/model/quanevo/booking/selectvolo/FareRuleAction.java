/*
 * Wraps one text string and parcels it on its own; a null text survives the Parcel round trip as
 * null.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * The fare rules text shown for the selected flights.
 */
public class FareRuleAction extends ReflectiveParcelable implements Parcelable {

    private String text;

    public FareRuleAction() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written, so FareRuleAction(Parcel) must read exactly one string.
        dest.writeString(text);
    }

    protected FareRuleAction(Parcel in) {
        text = in.readString();
    }

    public static final Creator<FareRuleAction> CREATOR = new Creator<FareRuleAction>() {
        @Override
        public FareRuleAction createFromParcel(Parcel in) {
            return new FareRuleAction(in);
        }

        @Override
        public FareRuleAction[] newArray(int size) {
            return new FareRuleAction[size];
        }
    };
}
