/*
 * Callback for CercaVoliBO results and their updates; errors arrive through inherited
 * onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;

public interface CercaVoliResultListener extends ErrorListener {
    void onCercaVoliResult(CercaVoliBO bo);
    void onCercaVoliResultUpdated(CercaVoliBO bo);
}
