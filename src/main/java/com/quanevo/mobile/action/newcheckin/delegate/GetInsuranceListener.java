/*
 * Callbacks for fetching insurance: a parsed GetInsuranceResponse, or a failure message string.
 */
package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.GetInsuranceResponse;

public interface GetInsuranceListener extends ErrorListener {
    void onInsuranceLoaded(GetInsuranceResponse response);
    void onGetInsuranceFailed(String message);
}
