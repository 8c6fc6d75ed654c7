/*
 * Adds no state to CheckInAction. Its own CREATOR and Parcel constructor let it come back from a
 * Parcel as ChangeSeatAction.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;

/**
 * A flight detail action (content and type), like CheckInAction.
 */
public class ChangeSeatAction extends CheckInAction {

    protected ChangeSeatAction(Parcel in) {
        // All fields are read by CheckInAction(Parcel), in the parent's order.
        super(in);
    }

    public static final Creator<ChangeSeatAction> CREATOR = new Creator<ChangeSeatAction>() {
        @Override
        public ChangeSeatAction createFromParcel(Parcel in) {
            return new ChangeSeatAction(in);
        }

        @Override
        public ChangeSeatAction[] newArray(int size) {
            return new ChangeSeatAction[size];
        }
    };
}
