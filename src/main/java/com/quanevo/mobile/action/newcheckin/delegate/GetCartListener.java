/*
 * Receives a parsed GetCartResponse when the cart loads, or a failure message otherwise.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.GetCartResponse;

public interface GetCartListener extends ErrorListener {
    void onCartLoaded(GetCartResponse response);
    void onCartFailed(String message);
}
