/*
 * Callback passing a SelectVoloBO when chosen and when confirmed, plus inherited onServiceError.
 */
package com.quanevo.mobile.callbacks;

import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;

public interface SelectVoloSelectionListener extends ErrorListener {
    void onSelectVoloChosen(SelectVoloBO bo);
    void onSelectVoloConfirmed(SelectVoloBO bo);
}
