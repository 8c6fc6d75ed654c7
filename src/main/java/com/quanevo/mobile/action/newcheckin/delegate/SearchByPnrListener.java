/*
 * PNR search callbacks: a parsed SearchByPnrResponse when found, or a failure message.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse;

public interface SearchByPnrListener extends ErrorListener {
    void onPnrFound(SearchByPnrResponse response);
    void onPnrSearchFailed(String message);
}
