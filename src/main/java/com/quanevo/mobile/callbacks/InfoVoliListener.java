/*
 * Callback taking InfoVoliBO as received or updated, plus inherited onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.infovoli.InfoVoliBO;

public interface InfoVoliListener extends ErrorListener {
    void onInfoVoliReceived(InfoVoliBO bo);
    void onInfoVoliUpdated(InfoVoliBO bo);
}
