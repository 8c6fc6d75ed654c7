/*
 * Callbacks for clearing ancillaries by id: they take either a ClearAncillariesByIdResponse or
 * failure text. They extend ErrorListener.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.ancillary.responses.clearAncillariesById.ClearAncillariesByIdResponse;

public interface ClearAncillariesListener extends ErrorListener {
    void onAncillariesCleared(ClearAncillariesByIdResponse response);
    void onClearFailed(String message);
}
