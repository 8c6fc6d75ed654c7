package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.updatePassenger.UpdatePassengerResponse;

/**
 * Target of UpdatePassengerAction. The success method receives the parsed response, and the
 * failure method receives unparsed error text.
 */
public interface UpdatePassengerListener extends ErrorListener {
    void onPassengerUpdated(UpdatePassengerResponse response);
    void onPassengerUpdateFailed(String message);
}
