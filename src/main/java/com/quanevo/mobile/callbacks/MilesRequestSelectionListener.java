/*
 * Callback passing a MilesRequestBO when chosen and when confirmed, plus onServiceError from
 * ErrorListener.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.login.MilesRequestBO;

public interface MilesRequestSelectionListener extends ErrorListener {
    void onMilesRequestChosen(MilesRequestBO bo);
    void onMilesRequestConfirmed(MilesRequestBO bo);
}
