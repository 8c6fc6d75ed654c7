/*
 * Callback taking DetailBO through onOfferDetailReceived and onOfferDetailUpdated, plus inherited
 * onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.specialoffers.detail.DetailBO;

public interface SpecialOfferDetailListener extends ErrorListener {
    void onOfferDetailReceived(DetailBO bo);
    void onOfferDetailUpdated(DetailBO bo);
}
