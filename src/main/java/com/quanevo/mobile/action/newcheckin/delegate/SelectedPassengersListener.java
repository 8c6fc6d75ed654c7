/*
 * Callbacks for loading the selected passengers: a CheckinSelectedPassengerAllResponse, or failure
 * text. It extends ErrorListener.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse;

public interface SelectedPassengersListener extends ErrorListener {
    void onSelectedPassengersLoaded(CheckinSelectedPassengerAllResponse response);
    void onSelectedPassengersFailed(String message);
}
