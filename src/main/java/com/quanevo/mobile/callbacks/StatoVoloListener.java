/*
 * Callback taking StatoVoloBO as received or updated, plus inherited onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO;

public interface StatoVoloListener extends ErrorListener {
    void onStatoVoloReceived(StatoVoloBO bo);
    void onStatoVoloUpdated(StatoVoloBO bo);
}
