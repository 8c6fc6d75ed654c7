package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;
import com.quanevo.mobile.model.quanevo.checkin.changeSeatMap.ChangeSeatMapResponse;

/**
 * The check-in screens' form of ChangeSeatMapListener: its callbacks reach the handle* pair.
 */
public interface ActionNewChangeSeatMapDelegate extends ChangeSeatMapListener, ActionBaseDelegate {

    void handleChangeSeatMapSuccess(ChangeSeatMapResponse response);

    void handleChangeSeatMapFailure(String errorBody);

    @Override
    default void onSeatMapChanged(ChangeSeatMapResponse response) {
        handleChangeSeatMapSuccess(response);
    }

    @Override
    default void onSeatMapChangeFailed(String message) {
        handleChangeSeatMapFailure(message);
    }
}
