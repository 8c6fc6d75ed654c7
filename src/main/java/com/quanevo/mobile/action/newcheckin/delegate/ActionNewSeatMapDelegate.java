package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.SeatMapResponse;

/**
 * The check-in screens' form of SeatMapListener: its callbacks reach the handle* pair.
 */
public interface ActionNewSeatMapDelegate extends SeatMapListener, ActionBaseDelegate {

    void handleSeatMapSuccess(SeatMapResponse response);

    void handleSeatMapFailure(String errorBody);

    @Override
    default void onSeatMapLoaded(SeatMapResponse response) {
        handleSeatMapSuccess(response);
    }

    @Override
    default void onSeatMapFailed(String message) {
        handleSeatMapFailure(message);
    }
}
