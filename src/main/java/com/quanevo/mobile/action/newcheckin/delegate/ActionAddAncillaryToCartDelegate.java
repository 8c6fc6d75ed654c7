package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;
import com.quanevo.mobile.model.quanevo.ancillary.responses.AddAncillaryToCartResponse;

/**
 * The check-in screens' form of AddAncillaryListener: its callbacks reach the handle* pair.
 */
public interface ActionAddAncillaryToCartDelegate extends AddAncillaryListener, ActionBaseDelegate {

    void handleAddAncillaryToCartSuccess(AddAncillaryToCartResponse response);

    void handleAddAncillaryToCartFailure(String errorBody);

    @Override
    default void onAncillaryAdded(AddAncillaryToCartResponse response) {
        handleAddAncillaryToCartSuccess(response);
    }

    @Override
    default void onAncillaryFailed(String message) {
        handleAddAncillaryToCartFailure(message);
    }
}
