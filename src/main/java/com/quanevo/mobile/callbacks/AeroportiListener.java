/*
 * Callback taking ListaAeroportiBO through received and updated methods, plus inherited
 * onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.airports.ListaAeroportiBO;

public interface AeroportiListener extends ErrorListener {
    void onAeroportiReceived(ListaAeroportiBO bo);
    void onAeroportiUpdated(ListaAeroportiBO bo);
}
