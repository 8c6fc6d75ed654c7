/*
 * Callback passing a CercaVoliBO when chosen and when confirmed, plus inherited onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;

public interface CercaVoliSelectionListener extends ErrorListener {
    void onCercaVoliChosen(CercaVoliBO bo);
    void onCercaVoliConfirmed(CercaVoliBO bo);
}
