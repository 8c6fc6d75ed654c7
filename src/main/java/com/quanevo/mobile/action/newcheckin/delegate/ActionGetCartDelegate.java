package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.GetCartResponse;

/**
 * The check-in screens' form of GetCartListener: its callbacks reach the handle* pair.
 */
public interface ActionGetCartDelegate extends GetCartListener, ActionBaseDelegate {

    void handleGetCartSuccess(GetCartResponse response);

    void handleGetCartFailure(String errorBody);

    @Override
    default void onCartLoaded(GetCartResponse response) {
        handleGetCartSuccess(response);
    }

    @Override
    default void onCartFailed(String message) {
        handleGetCartFailure(message);
    }
}
