/*
 * Callback taking SearchMyFlightBO as received or updated; service errors arrive via inherited
 * onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightBO;

public interface SearchMyFlightListener extends ErrorListener {
    void onSearchMyFlightReceived(SearchMyFlightBO bo);
    void onSearchMyFlightUpdated(SearchMyFlightBO bo);
}
