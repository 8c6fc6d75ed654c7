package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.setInsurance.SetInsuranceResponse;

/**
 * Implemented by SetInsuranceAction's caller. onInsuranceSet gets the parsed response, and
 * onInsuranceFailed gets raw error or body text.
 */
public interface SetInsuranceListener extends ErrorListener {
    void onInsuranceSet(SetInsuranceResponse response);
    void onInsuranceFailed(String message);
}
