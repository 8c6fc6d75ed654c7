/*
 * Callback taking DatiPasseggeriBO through received and updated methods; errors come via
 * onServiceError from ErrorListener.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.DatiPasseggeriBO;

public interface DatiPasseggeriListener extends ErrorListener {
    void onDatiPasseggeriReceived(DatiPasseggeriBO bo);
    void onDatiPasseggeriUpdated(DatiPasseggeriBO bo);
}
