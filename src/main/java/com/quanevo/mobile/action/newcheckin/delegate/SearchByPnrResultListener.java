/*
 * Another callback pair over SearchByPnrResponse: the parsed response, or a failure message.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse;

public interface SearchByPnrResultListener extends ErrorListener {
    void onPnrResultReceived(SearchByPnrResponse response);
    void onPnrResultFailed(String message);
}
