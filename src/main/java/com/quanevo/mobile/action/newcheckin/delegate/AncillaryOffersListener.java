/*
 * Receives either a parsed AncillaryOffersResponse or a failure message string. It also inherits
 * ErrorListener.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers.AncillaryOffersResponse;

public interface AncillaryOffersListener extends ErrorListener {
    void onOffersLoaded(AncillaryOffersResponse response);
    void onOffersFailed(String message);
}
