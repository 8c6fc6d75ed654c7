/*
 * Adds no fields to CheckInAction. Its typed CREATOR rebuilds it from a Parcel as WalletAction.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;

/**
 * A flight detail action (content and type), like CheckInAction.
 */
public class WalletAction extends CheckInAction {

    protected WalletAction(Parcel in) {
        // Reading is left entirely to CheckInAction(Parcel).
        super(in);
    }

    public static final Creator<WalletAction> CREATOR = new Creator<WalletAction>() {
        @Override
        public WalletAction createFromParcel(Parcel in) {
            return new WalletAction(in);
        }

        @Override
        public WalletAction[] newArray(int size) {
            return new WalletAction[size];
        }
    };
}
