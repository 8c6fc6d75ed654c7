/*
 * Callback taking CercaVoliBO via received and updated methods, a raw String variant, and
 * inherited onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;

public interface CercaVoliListener extends ErrorListener {
    void onCercaVoliReceived(CercaVoliBO bo);
    void onCercaVoliRaw(String bo);
    void onCercaVoliUpdated(CercaVoliBO bo);
}
