package com.quanevo.mobile.model.quanevo.specialoffers;

import com.quanevo.mobile.model.quanevo.specialoffers.search.SearchBO;

/**
 * The last offers search reply, kept in the preferences as JSON with the time it was saved.
 */
public class OfferInPreferences {

    private SearchBO searchBO;
    private long timestamp;

    public OfferInPreferences() {
    }

    public SearchBO getSearchBO() {
        return searchBO;
    }

    public void setSearchBO(SearchBO searchBO) {
        this.searchBO = searchBO;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
