/*
 * Callback pair for SearchByPnrResponse with its own method names: a result, or an error message.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse;

public interface SearchByPnrSearchListener extends ErrorListener {
    void onPnrSearchResult(SearchByPnrResponse response);
    void onPnrSearchError(String message);
}
