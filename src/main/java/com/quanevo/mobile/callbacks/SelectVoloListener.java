/*
 * Callback taking SelectVoloBO as received or updated, plus onServiceError from ErrorListener.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;

public interface SelectVoloListener extends ErrorListener {
    void onSelectVoloReceived(SelectVoloBO bo);
    void onSelectVoloUpdated(SelectVoloBO bo);
}
