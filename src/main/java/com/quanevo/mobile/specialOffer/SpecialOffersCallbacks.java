/*
 * Callbacks that special-offer fragments use to ask their host to show an offer's detail, open
 * passenger selection and apply chosen passenger counts.
 */
package com.quanevo.mobile.specialOffer;

import androidx.fragment.app.Fragment;

import com.quanevo.mobile.model.quanevo.specialoffers.detail.DetailBO;

public interface SpecialOffersCallbacks {

    void showDetail(DetailBO result);

    void applyDetailFilter(String child, String adult, String infant, Fragment model);

    void showDetailsFragment(boolean isPassengerFragment, String departureDateTemp,
                             String arrivalCodeTemp, String departureCodeTemp, String passengerInfo);
}
