/*
 * Adds no fields to CheckInAction. It exists only to supply a typed CREATOR, so a Parcel rebuilds
 * it as BoardingPassAction rather than as the parent type.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;

/**
 * A flight detail action (content and type), like CheckInAction.
 */
public class BoardingPassAction extends CheckInAction {

    protected BoardingPassAction(Parcel in) {
        // The parent's Parcel constructor does all the reading, so the field order is whatever
        // CheckInAction defines.
        super(in);
    }

    public static final Creator<BoardingPassAction> CREATOR = new Creator<BoardingPassAction>() {
        @Override
        public BoardingPassAction createFromParcel(Parcel in) {
            return new BoardingPassAction(in);
        }

        @Override
        public BoardingPassAction[] newArray(int size) {
            return new BoardingPassAction[size];
        }
    };
}
