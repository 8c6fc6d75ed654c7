/*
 * Callback taking MilesRequestBO as received or updated, plus onServiceError from ErrorListener.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.login.MilesRequestBO;

public interface MilesRequestListener extends ErrorListener {
    void onMilesRequestReceived(MilesRequestBO bo);
    void onMilesRequestUpdated(MilesRequestBO bo);
}
