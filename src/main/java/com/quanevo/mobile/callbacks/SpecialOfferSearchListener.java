/*
 * Callback taking SearchBO through onOfferSearchReceived and onOfferSearchUpdated, plus inherited
 * onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.specialoffers.search.SearchBO;

public interface SpecialOfferSearchListener extends ErrorListener {
    void onOfferSearchReceived(SearchBO bo);
    void onOfferSearchUpdated(SearchBO bo);
}
