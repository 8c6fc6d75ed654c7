/*
 * Seat-map loading callbacks: a parsed SeatMapResponse, or a failure message.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.SeatMapResponse;

public interface SeatMapListener extends ErrorListener {
    void onSeatMapLoaded(SeatMapResponse response);
    void onSeatMapFailed(String message);
}
