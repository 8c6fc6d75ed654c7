/*
 * Result callbacks for a seat-map change: a parsed ChangeSeatMapResponse on success, or a failure
 * message.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.changeSeatMap.ChangeSeatMapResponse;

public interface ChangeSeatMapListener extends ErrorListener {
    void onSeatMapChanged(ChangeSeatMapResponse response);
    void onSeatMapChangeFailed(String message);
}
