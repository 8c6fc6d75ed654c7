/*
 * Callback for AcquistaBO results, as a parsed object, an update or a raw string body, plus
 * onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.acquista.AcquistaBO;

public interface AcquistaListener extends ErrorListener {
    void onAcquistaReceived(AcquistaBO bo);
    void onAcquistaUpdated(AcquistaBO bo);
    void onAcquistaRaw(String bo);
}
