package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse;

/**
 * The check-in screens' form of SelectedPassengersListener: its callbacks reach the handle* pair.
 */
public interface ActionCheckinSelectedPassengerAllDelegate extends SelectedPassengersListener, ActionBaseDelegate {

    void handleCheckinSelectedPassengerAllSuccess(CheckinSelectedPassengerAllResponse response);

    void handleCheckinSelectedPassengerAllFailure(String errorBody);

    @Override
    default void onSelectedPassengersLoaded(CheckinSelectedPassengerAllResponse response) {
        handleCheckinSelectedPassengerAllSuccess(response);
    }

    @Override
    default void onSelectedPassengersFailed(String message) {
        handleCheckinSelectedPassengerAllFailure(message);
    }
}
