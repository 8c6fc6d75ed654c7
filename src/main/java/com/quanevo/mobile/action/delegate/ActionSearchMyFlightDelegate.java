/*
 * Lets a screen implement two handle methods instead of the listener callbacks, while the
 * connection error path comes from ActionBaseDelegate.
 */
package com.quanevo.mobile.action.delegate;

import com.quanevo.mobile.callbacks.SearchMyFlightListener;
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightBO;

/**
 * The screens' form of SearchMyFlightListener: its callbacks reach the handle* pair.
 */
public interface ActionSearchMyFlightDelegate extends SearchMyFlightListener, ActionBaseDelegate {

    void handleSearchMyFlightSuccess(SearchMyFlightBO bean);

    void handleSearchMyFlightFailure(SearchMyFlightBO bean);

    @Override
    default void onSearchMyFlightReceived(SearchMyFlightBO bo) {
        handleSearchMyFlightSuccess(bo);
    }

    /**
     * An updated answer is treated as a failure, so its bean goes to the failure handler.
     */
    @Override
    default void onSearchMyFlightUpdated(SearchMyFlightBO bo) {
        handleSearchMyFlightFailure(bo);
    }
}
