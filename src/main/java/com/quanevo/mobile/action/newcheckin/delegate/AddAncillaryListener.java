/*
 * Callback pair for adding an ancillary: one method takes the parsed cart response, the other
 * takes failure text.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.ancillary.responses.AddAncillaryToCartResponse;

public interface AddAncillaryListener extends ErrorListener {
    void onAncillaryAdded(AddAncillaryToCartResponse response);
    void onAncillaryFailed(String message);
}
